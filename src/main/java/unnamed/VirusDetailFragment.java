/*
 * Shows scan results as tabbed pages. onViewCreated pulls lists from the ScanResultStore
 * singleton, prepends a header entry to each non-empty list, and wraps them in VirusResultFragment
 * pages for a ViewPager linked to a TabLayout. The first page merges viruses and dangerous apps.
 * The second page holds suspects when privacy mode is on and pseudo apps otherwise, and
 * ResultListBinder.addWhitelistSection then adds the whitelist page. Tab titles come from the
 * skin's virus_titles array.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.theme.skin.SkinProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * 病毒详情
 */
public class VirusDetailFragment extends ToolbarFragment {

    /**
     * Rebuilt in each onViewCreated and dropped in onDestroy.
     */
    private List<Fragment> fragments;

    @Override
    public final DataBinder createDataBinder() {
        return new ResultListBinder();
    }

    @Override
    protected final Class<DetailDelegate> getDelegateClass() {
        return DetailDelegate.class;
    }

    @Override
    public final String getTitle() {
        return SkinManager.getCurrentSkin(AppHolder.getContext()).getString("av_result_title");
    }

    @Override
    public final Drawable getRightIcon() {
        // With skins enabled the icon comes from the current skin; otherwise the toolbar default
        // is used.
        return AppConfig.skinEnabled ?
                SkinManager.getCurrentSkin(AppHolder.getContext()).getDrawable("common_layout_bg")
                : super.getRightIcon();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (fragments == null) {
            fragments = new ArrayList<Fragment>(3);
        }
        // Both casts rely on createDataBinder and getDelegateClass above supplying these types.
        ResultListBinder binder = (ResultListBinder) dataBinder;
        DetailDelegate detailDelegate = (DetailDelegate) delegate;
        // Arguments must be set; a missing current_item key gives 0, which selects the first tab.
        int currentItem = getArguments().getInt("current_item");
        ScanResultStore results = ScanResultStore.getInstance();
        // Clearing makes a repeated onViewCreated start from an empty page list.
        fragments.clear();
        List virusList = results.getVirusList();
        List<VirusAppEntity> dangerousList = results.getDangerousList();
        if (virusList.size() > 0) {
            // Each header is marked isHeader with exists false, and its count is the list size
            // taken before insertion: for 3 viruses the header says 3 and the list then holds 4
            // entries.
            VirusAppEntity header = new VirusAppEntity();
            header.isHeader = true;
            header.exists = false;
            header.headerFormat = SkinManager.getCurrentSkin(AppHolder.getContext()).getString("av_detail_virus");
            header.headerFormatCount = virusList.size();
            virusList.add(0, header);
        }
        // Dangerous apps are appended after the viruses under their own header, so the page reads
        // virus header, viruses, dangerous header, dangerous apps. With no viruses and 2 dangerous
        // apps, the page starts directly with a header counting 2.
        if (dangerousList.size() > 0) {
            VirusAppEntity header = new VirusAppEntity();
            header.isHeader = true;
            header.exists = false;
            header.headerFormat = SkinManager.getCurrentSkin(AppHolder.getContext()).getString("av_detail_dangerous");
            header.headerFormatCount = dangerousList.size();
            virusList.add(header);
            virusList.addAll(dangerousList);
        }
        // The virus page is added even when both lists are empty, which keeps the tab order fixed.
        fragments.add(VirusResultFragment.newInstance("virus", virusList));
        // privacyEnabled chooses between the suspect page and the pseudo page for the second tab,
        // and it also picks the title of the whitelist section.
        if (AppConfig.privacyEnabled) {
            List<VirusAppEntity> suspectList = results.getSuspectList();
            if (suspectList.size() > 0) {
                VirusAppEntity header = new VirusAppEntity();
                header.isHeader = true;
                header.exists = false;
                header.headerFormat = SkinManager.getCurrentSkin(AppHolder.getContext()).getString("av_detail_privacy");
                header.headerFormatCount = suspectList.size();
                suspectList.add(0, header);
            }
            fragments.add(VirusResultFragment.newInstance("suspects", suspectList));
            ResultListBinder.addWhitelistSection(results, fragments,
                    SkinManager.getCurrentSkin(AppHolder.getContext()).getString("av_detail_credible"));
        } else {
            List<VirusAppEntity> pseudoList = results.getPseudoList();
            if (pseudoList.size() > 0) {
                VirusAppEntity header = new VirusAppEntity();
                header.isHeader = true;
                header.exists = false;
                header.headerFormat = SkinManager.getCurrentSkin(AppHolder.getContext()).getString("av_detail_pseudo");
                header.headerFormatCount = pseudoList.size();
                pseudoList.add(0, header);
            }
            fragments.add(VirusResultFragment.newInstance("pseudo", pseudoList));
            ResultListBinder.addWhitelistSection(results, fragments,
                    SkinManager.getCurrentSkin(AppHolder.getContext()).getString("av_detail_whitelist"));
        }
        SkinProxy skin = SkinManager.getCurrentSkin(AppHolder.getContext());
        // The pager and tab views are found by skin resource ids.
        ViewPager pager = (ViewPager) detailDelegate.get(skin.getId("av_detail_container"));
        pager.setAdapter(new TabPagerAdapter((FragmentActivity) detailDelegate.getAttachedContext(), fragments,
                skin.getStringArray("virus_titles")));
        TabLayout tabLayout = (TabLayout) detailDelegate.get(skin.getId("av_detail_tab"));
        tabLayout.setupWithViewPager(pager);
        // The current item is set last, after the adapter holds all pages, so the index refers to
        // built pages.
        pager.setCurrentItem(currentItem);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers an onDestroy that had no earlier onViewCreated.
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
    }

}
