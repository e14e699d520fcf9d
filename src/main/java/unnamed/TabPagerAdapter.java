/*
 * FragmentPagerAdapter that serves a fixed list of fragments as pages, with titles taken by
 * position from a parallel array.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;

    public TabPagerAdapter(FragmentActivity activityFragment, List<Fragment> fragmentList, String[] titles) {
        super(activityFragment.getSupportFragmentManager());
        this.fragments = fragmentList;
        this.titles = titles;
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final Fragment getItem(int pos) {
        return this.fragments.get(pos);
    }

    @Override
    public final CharSequence getPageTitle(int pos) {
        // A missing or out-of-range title gives an empty string: three fragments with two titles
        // leave page 2 untitled. The page count comes from the fragment list alone.
        return this.titles != null && pos >= 0 && this.titles.length > pos ? this.titles[pos] : "";
    }
}
