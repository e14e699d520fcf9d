/*
 * One page of the home screen's module grid, where each instance shows up to four HomeShowModules
 * chosen by its "page_index" argument. onCreateView inflates the skin layout and collects four
 * name TextViews, four clickable layouts and four red-dot ImageViews in slot order. onViewCreated
 * then binds modules to the first slots and tags each red dot with its module.
 * ModuleSwitchListener is registered on the event bus from onCreate to onDestroy and finds dots by
 * that tag to toggle them. ModuleClickListener opens a module on tap.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.home.main.master.current.HomeShowModules;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.ArrayList;
import java.util.List;

public final class HomeModuleTabFragment extends BindableFragment {
    /**
     * The same wrapper instance must be passed to both register and unregister on the event bus.
     */
    private RefreshUiMessageHandler moduleSwitchListener;

    /**
     * Package-visible so ModuleSwitchListener can scan it. Index i here matches slot i in
     * moduleNameViews and moduleLayouts.
     */
    List<ImageView> redDotViews;
    private List<HomeShowModules> moduleList;
    private List<TextView> moduleNameViews;
    private List<View> moduleLayouts;

    public HomeModuleTabFragment(){
        this.moduleSwitchListener = new RefreshUiMessageHandler(new ModuleSwitchListener(this));
        this.moduleList = new ArrayList<>();
        this.moduleNameViews = new ArrayList<>();
        this.moduleLayouts = new ArrayList<>();
        this.redDotViews = new ArrayList<>();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBusHolder.getInstance().register(this.moduleSwitchListener);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        SkinProxy skin = SkinManager.getCurrentSkin(AppHolder.getContext());
        final int layoutId = skin.getLayoutId("home_main_tab_layout");
        View rootView = inflater.inflate(layoutId, container, false);
        // Clearing first keeps each list at exactly four slots when the view is recreated on the
        // same fragment instance.
        moduleNameViews.clear();
        moduleLayouts.clear();
        redDotViews.clear();
        moduleList.clear();

        // 初始化所有 TextView。
        TextView tvModuleOne = (TextView) rootView.findViewById(skin.getIdentifier("tv_module_one"));
        moduleNameViews.add(tvModuleOne);
        TextView tvModuleTwo = (TextView) rootView.findViewById(skin.getIdentifier("tv_module_two"));
        moduleNameViews.add(tvModuleTwo);
        TextView tvModuleThree = (TextView) rootView.findViewById(skin.getIdentifier("tv_module_three"));
        moduleNameViews.add(tvModuleThree);
        TextView tvModuleFour = (TextView) rootView.findViewById(skin.getIdentifier("tv_module_four"));
        moduleNameViews.add(tvModuleFour);

        View layoutModuleOne = rootView.findViewById(skin.getIdentifier("layout_module_one"));
        moduleLayouts.add(layoutModuleOne);
        View layoutModuleTwo = rootView.findViewById(skin.getIdentifier("layout_module_two"));
        moduleLayouts.add(layoutModuleTwo);
        View layoutModuleThree = rootView.findViewById(skin.getIdentifier("layout_module_three"));
        moduleLayouts.add(layoutModuleThree);
        View layoutModuleFour = rootView.findViewById(skin.getIdentifier("layout_module_four"));
        moduleLayouts.add(layoutModuleFour);

        ImageView ivModuleOneRedDot = (ImageView) rootView.findViewById(skin.getIdentifier("iv_module_one_red_dot"));
        redDotViews.add(ivModuleOneRedDot);
        ImageView ivModuleTwoRedDot = (ImageView) rootView.findViewById(skin.getIdentifier("iv_module_two_red_dot"));
        redDotViews.add(ivModuleTwoRedDot);
        ImageView ivModuleThreeRedDot = (ImageView) rootView.findViewById(skin.getIdentifier("iv_module_three_red_dot"));
        redDotViews.add(ivModuleThreeRedDot);
        // The fourth dot's identifier is "iv_module_fourth_red_dot", spelled differently from the
        // pattern of the other three slots.
        ImageView ivModuleFourRedDot = (ImageView) rootView.findViewById(skin.getIdentifier("iv_module_fourth_red_dot"));
        redDotViews.add(ivModuleFourRedDot);
        return rootView;
    }

    @Override
    public final void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // Without arguments no module is bound, and every slot keeps its layout defaults.
        if(getArguments() != null) {
            // 基本信息
            final int pageIndex = getArguments().getInt("page_index");
            final HomeShowModules[] values = HomeShowModules.values();

            // 每页取 4 个模块
            for (int index = 4 * pageIndex; index < 4 * pageIndex + 4; index++) {
                // 越界判断
                if (values.length > index) {
                    moduleList.add(values[index]);
                }
            }

            // 设置模块，并放入集合
            if (moduleList != null) {
                for (int i = 0; i < moduleList.size(); i++) {
                    HomeShowModules module = moduleList.get(i);
                    // 获取模块图标
                    Drawable drawable = ContextCompat.getDrawable(getContext(), module.getModuleIcon());
                    // setCompoundDrawables draws nothing without bounds, so the icon is sized to
                    // its minimum size and placed above the text.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //设置Drawable图片大小
                    moduleNameViews.get(i).setCompoundDrawables(null, drawable, null, null);
                    moduleNameViews.get(i).setText(module.getNameResource());
                    // 设置红点
                    ImageView redDotView = redDotViews.get(i);
                    // The tag ties this dot to its module so ModuleSwitchListener can find it
                    // later.
                    redDotView.setTag(module);
                    if (module.isEnableRedDot()) {
                        // The dot shows only for a positive stored count. For example, count 3
                        // makes it visible and count 0 hides it.
                        int count = IconMessageStore.getCount(module.getModuleName());
                        int visibility = count > 0 ? View.VISIBLE : View.GONE;
                        redDotView.setVisibility(visibility);
                    } else {
                        redDotView.setVisibility(View.GONE);
                    }

                    // 给模块添加点击事件
                    moduleLayouts.get(i).setOnClickListener(new ModuleClickListener(this, module, redDotView));
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // This matches the register in onCreate, so events keep arriving for the whole fragment
        // lifetime, including while its view is destroyed.
        EventBusHolder.getInstance().unregister(this.moduleSwitchListener);
    }
}
