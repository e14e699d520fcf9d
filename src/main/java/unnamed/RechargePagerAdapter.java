/*
 * Feeds the recharge pager. Each page is a fragment built from its class name with an empty
 * Bundle, and its title is the skin string array entry at the same index. The page count comes
 * only from the class-name array, so the title array needs at least as many entries.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;

/**
 * Pages of the recharge screen: the phone charge page only. TelephoneChargeFragment reads its URL
 * from the activity intent ("telephoneChargeUrl").
 */
public final class RechargePagerAdapter extends FragmentPagerAdapter {
    /**
     * One entry per page; adding a fragment class here adds a page and needs a matching entry in
     * the title array.
     */
    private final String[] fragmentClassNames = new String[]{TelephoneChargeFragment.class.getName()};
    private final String[] pageTitles;
    private final Context context;

    public RechargePagerAdapter(AppCompatActivity activity) {
        super(activity.getSupportFragmentManager());
        this.context = activity;
        this.pageTitles = SkinManager.getCurrentSkin(AppHolder.getContext()).getStringArray("recharge_titles");
    }

    @Override
    public final Fragment getItem(int position) {
        return Fragment.instantiate(this.context, this.fragmentClassNames[position], new Bundle());
    }

    @Override
    public final int getCount() {
        return this.fragmentClassNames.length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return this.pageTitles[position];
    }
}
