/*
 * Safety-analysis screen. It inflates a layout resolved through the skin, holding a tab strip and
 * a pager. The pager is filled by SafeAnalysePagerAdapter with one web page per tab, and the tabs
 * are linked to the pager so their labels come from the adapter's page titles.
 */
package unnamed;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

// 安全分析
public class SafeAnalyseFragment extends ToolbarFragment {
    /**
     * Tab labels. The adapter takes its page count from this array, so pageUrls must have at least
     * as many entries.
     */
    static final String[] titles = new String[]{
            "电信欺诈",
            "病毒威胁",
            "伪基站",
            "态势预测"
    };

    /**
     * Local asset pages indexed by tab position, parallel to titles.
     */
    static final String[] pageUrls = new String[]{
            "file:///android_asset/html/safe_analyse/page1.html",
            "file:///android_asset/html/safe_analyse/page2.html",
            "file:///android_asset/html/safe_analyse/page3.html",
            "file:///android_asset/html/safe_analyse/page1.html"
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootView = inflater.inflate(
                SkinManager.getSkin(PhoneAppHolder.getAppContext()).getLayout("safe_analyse_layout"),
                container, false);
        TabLayout tabLayout = (TabLayout) rootView.findViewById(
                SkinManager.getSkin(PhoneAppHolder.getAppContext()).getId("tab_layout"));
        ViewPager viewPager = (ViewPager) rootView.findViewById(
                SkinManager.getSkin(PhoneAppHolder.getAppContext()).getId("vp_content"));
        // A limit of 4 with four pages keeps every page's WebView alive while switching tabs, so
        // pages are not rebuilt and reloaded.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(new SafeAnalysePagerAdapter(this));
        tabLayout.setupWithViewPager(viewPager);
        return rootView;
    }

    @Override
    public final String getTitle() {
        return SkinManager.getSkin(PhoneAppHolder.getAppContext()).getString("home_safe_state");
    }
}
