/*
 * Drives the home screen RecyclerView. Position 0 is a header with intercept counts, guard
 * shortcuts and banners, and the last position is a footer showing days of use. Each position in
 * between is a row showing three HomeShowModules entries. getItemCount and getItemViewType derive
 * this layout from the enum's size, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder refreshes its content from DAOs, IconMessageStore and AppSettings on every
 * bind.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.home.main.unicom.current.HomeShowModules;

import java.util.ArrayList;
import java.util.List;

public final class HomeAdapter extends RecyclerView.Adapter {

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // An unknown view type would leave this null, but getItemViewType only yields the three
        // types handled below.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_HEADER) {
            viewHolder = new HeaderViewHolder4(this, LayoutInflater.from(viewGroup.getContext())
                    .inflate(SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutId("home_main_content_header_layout"), viewGroup, false));
        } else if (TYPE_TAB == viewType) {
            viewHolder = new ModuleViewHolder(this, LayoutInflater.from(viewGroup.getContext())
                    .inflate(SkinManager.getCurrentSkin(AppHolder.getContext()).getLayoutId("home_main_tab_layout_v2"), viewGroup, false));
        } else if (TYPE_FOOTER == viewType) {
            // The footer has no layout file: a centered grey 14sp TextView is built in code, with
            // 38dp top and 8dp bottom padding.
            TextView textView = new TextView(viewGroup.getContext());
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.parseColor("#999999"));
            textView.setTextSize(14f);
            textView.setPadding(0, ScreenUtils.dpToPx(38.0F), 0, ScreenUtils.dpToPx(8.0F));
            viewHolder = new FooterViewHolder(this, textView);
        }
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof HeaderViewHolder4) {
            HeaderViewHolder4 headerViewHolder = (HeaderViewHolder4) viewHolder;
            // Each count is the size of the list queryByValidity returns for the same
            // interception-log validity setting from TpSafeConfigImpl.
            headerViewHolder.phoneGuardCount.setText(String.valueOf(SpamCallDao.getInstance().queryByValidity(TpSafeConfigImpl.getInstance().getInterceptLogValidity()).size()));
            headerViewHolder.smsGuardCount.setText(String.valueOf(SpamSmsDao.getInstance().queryByValidity(TpSafeConfigImpl.getInstance().getInterceptLogValidity()).size()));
            headerViewHolder.netGuardCount.setText(String.valueOf(SurfTable.getInstance().queryByValidity(TpSafeConfigImpl.getInstance().getInterceptLogValidity()).size()));
            headerViewHolder.callRedDot.setVisibility(IconMessageStore.getCount("tp_safe_call") > 0 ? View.VISIBLE : View.GONE);
            headerViewHolder.smsRedDot.setVisibility(IconMessageStore.getCount("tp_safe_sms") > 0 ? View.VISIBLE : View.GONE);
            headerViewHolder.netRedDot.setVisibility(IconMessageStore.getCount("tp_safe_surf") > 0 ? View.VISIBLE : View.GONE);
        } else if (viewHolder instanceof ModuleViewHolder) {
            ModuleViewHolder moduleViewHolder = (ModuleViewHolder) viewHolder;
            // Cells follow the declaration order of HomeShowModules.
            HomeShowModules[] showModules = HomeShowModules.values();
            // With seven modules, position 1 shows indices 0 to 2 and position 2 shows 3 to 5.
            // Position 3 shows index 6 in column 0 and clears columns 1 and 2.
            for (int j = 0; j < 3; j++) {
                // Position 0 is the header, so each following row shows the next three modules
                int index = (i - 1) * 3 + j;
                // Cells past the last module are cleared by this bind.
                if (index > showModules.length - 1) {
                    // Listener, dot, icon and text are all reset because holders are recycled, and
                    // a reused row would otherwise keep an earlier module's cell.
                    moduleViewHolder.moduleLayouts.get(j).setOnClickListener(null);
                    moduleViewHolder.moduleRedDots.get(j).setVisibility(View.GONE);
                    moduleViewHolder.moduleNames.get(j).setCompoundDrawables(null, null, null, null);
                    moduleViewHolder.moduleNames.get(j).setText("");
                    continue;
                }
                HomeShowModules module = showModules[index];
                moduleViewHolder.moduleLayouts.get(j).setOnClickListener(new ModuleClickListener2(this, module));
                // Modules without red-dot support always hide the dot; the others show it while
                // IconMessageStore has a positive count under the module name.
                if (module.isEnableRedDot()) {
                    moduleViewHolder.moduleRedDots.get(j).setVisibility(IconMessageStore.getCount(module.getModuleName()) > 0 ? View.VISIBLE : View.GONE);
                } else {
                    moduleViewHolder.moduleRedDots.get(j).setVisibility(View.GONE);
                }
                Drawable drawable = ContextCompat.getDrawable(moduleViewHolder.itemView.getContext(), module.getModuleIcon());
                // setCompoundDrawables draws nothing without bounds, so the icon's minimum size is
                // applied before it is placed above the name.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                moduleViewHolder.moduleNames.get(j).setCompoundDrawables(null, drawable, null, null);
                moduleViewHolder.moduleNames.get(j).setText(module.getNameResource());
            }
        } else if (viewHolder instanceof FooterViewHolder) {
            TextView tvDaysFooter = (TextView)viewHolder.itemView;
            // The day count is daysBetween(now, install time) plus one, so a day-count result of 0
            // shows as 1.
            tvDaysFooter.setText(SkinManager.getCurrentSkin(AppHolder.getContext()).getFormattedString("home_use_days",
                    DateFormatUtil.daysBetween(System.currentTimeMillis(), AppSettings.getInstallTime()) + 1L));
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // With seven modules getItemCount is 5, so position 0 is the header, position 4 the
        // footer, and positions 1 to 3 are tab rows.
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_TAB;
        }
    }

    private final int TYPE_HEADER = 0;
    private final int TYPE_TAB = 1;
    private final int TYPE_FOOTER = 2;
    private final int TYPE_EXTRA = 3;
    /**
     * Header holders pass this same list to their BannerView when they are created.
     */
    public List<BannerEntity> banners = new ArrayList<>();

    // Header and footer plus one row for every three modules
    @Override
    public final int getItemCount() {
        // The base of 2 counts the header and footer, and 3 adds one partial row when the modules
        // do not fill rows of three. With 7 modules, 7 % 3 = 1, giving 3 + 7 / 3 = 5 items; with 6
        // it is 2 + 2 = 4, and with none just 2.
        int height;
        int length = HomeShowModules.values().length;
        if (length % 3 == 0) {
            height = 2;
        } else {
            height = 3;
        }
        return height + length / 3;
    }

}
