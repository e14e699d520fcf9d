/*
 * Builds the software manager screen: a ViewPager holding the installed-apps and APK-file tabs,
 * plus a download tab outside lite mode, linked to a TabLayout whose titles come from a skinned
 * string array. The toolbar title and right-hand icon are also read from the current skin.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.ArrayList;
import java.util.List;

public class SoftManagerPagerFragment extends ToolbarFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater skinInflater = SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutInflater();
        // Inflated with the skin's inflater and not attached to container, as onCreateView
        // requires, since the framework adds the returned view itself.
        View view = skinInflater.inflate(SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutId("common_manager_layout"), container, false);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new InstalledAppsFragment());
        fragments.add(new ApkFilesFragment());
        if (!AppConfig.liteMode) {
            fragments.add(new SoftDownloadFragment());
        }
        SkinProxy skinProxy = SkinManager.getCurrentSkin(AppHolder.getContext());
        ViewPager specialPager = (ViewPager) view.findViewById(skinProxy.getId("vp_cellular_manager"));
        // The fragments are passed in tab order together with the softmanager_titles array; in
        // lite mode only two fragments are passed.
        TabPagerAdapter adapter = new TabPagerAdapter(getActivity(), fragments, skinProxy.getStringArray("softmanager_titles"));
        specialPager.setAdapter(adapter);
        TabLayout specialTabLayout = (TabLayout) view.findViewById(skinProxy.getId("tlyt_cellular_manager"));
        // setupWithViewPager creates the tabs from the pager adapter and keeps the tab selection
        // and the pager page in sync both ways.
        specialTabLayout.setupWithViewPager(specialPager);
        return view;
    }

    @Override
    public final String getTitle() {
        return SkinManager.getCurrentSkin(AppHolder.getContext()).getString("soft_manager_title");
    }

    @Override
    public final Drawable getRightIcon() {
        return SkinManager.getCurrentSkin(AppHolder.getContext()).getDrawable("common_layout_bg");
    }
}
