/*
 * Hosts the weekly safety report screen and listens for ViewPager page changes. The constructor
 * takes the current skin, keeps it in skinProxy, and resolves the three page layouts that
 * ReportPagerAdapter inflates by position. Selecting a page tints the container with the
 * pageColors entry at the same index.
 */
package unnamed;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.component.banner.IndicatorView;
import com.soldabex.safe.module.msgcenter.model.SafeReportEntity;
import com.soldabex.safe.theme.skin.SkinProxy;

/**
 *  安全周报
 *
 */

public class SafetyReportDelegate extends BaseViewDelegate implements ViewPager.OnPageChangeListener {
    public SafetyReportDelegate() {
        AppHolder snsContext = AppContext.instance;
        SkinProxy mProxy = SkinManager.getCurrentSkin(AppContext.getContext());
        skinProxy = mProxy;
        pageLayoutIds = new int[]{mProxy.d("mc_report_item_weekly_first"),
                mProxy.d("mc_report_item_weekly_second"),
                mProxy.d("mc_report_item_weekly_third")};
    }

    /**
     * The order sets the page positions 0 to 2 that the adapter's branches rely on; the length is
     * the page count.
     */
    int[] pageLayoutIds;
    public SkinProxy skinProxy;

    /**
     * One color per page, indexed by page position, so it must have at least as many entries as
     * pageLayoutIds.
     */
    public String[] pageColors = new String[]{"#e0f3ff","#fff3f3","#e5ebff"};

    @Override
    public int getLayoutId() {
        return getProxy().d("mc_report_activity_safety_weekly");
    }

    public ReportPagerAdapter pagerAdapter;

    public FrameLayout container;

    public TextView titleView;
    public ViewPager pager;
    public IndicatorView indicator;

    public SafeReportEntity report;


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // No tint is applied before the container has been assigned.
        if (container != null) {
            container.setBackgroundColor(Color.parseColor(pageColors[position]));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
