/*
 * Supplies the pages of the cellular manager ViewPager by instantiating fragments from stored
 * class names, with tab titles taken from the skin's "tp_titles" array. Builds with featureP or
 * featureS get two pages, the call and SMS logs; all other builds add a surf log page.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;

public final class CellularManagerPagerAdapter2 extends FragmentPagerAdapter {
    private String[] fragmentClassNames;
    private String[] pageTitles;
    private Context context;

    public CellularManagerPagerAdapter2(AppCompatActivity activity) {
        super(activity.getSupportFragmentManager());
        if (BuildFlags.featureP) {
            this.fragmentClassNames = new String[]{CallLogFragment.class.getName(), SmsLogFragment.class.getName()};
        } else if (BuildFlags.featureS) {
            this.fragmentClassNames = new String[]{CallLogFragment.class.getName(), SmsLogFragment.class.getName()};
        } else {
            this.fragmentClassNames = new String[]{CallLogFragment.class.getName(), SmsLogFragment.class.getName(), SurfLogFragment
                    .class.getName()};
        }

        this.pageTitles = SkinManager.getCurrentSkin(AppHolder.getContext()).getStringArray("tp_titles");
        this.context = activity;
    }

    @Override
    public final Fragment getItem(int pos) {
        Bundle args = new Bundle();
        // Each call passes a fresh, empty Bundle. pos indexes both arrays, so the skin's title
        // array needs at least getCount() entries or getPageTitle throws.
        return Fragment.instantiate(this.context, this.fragmentClassNames[pos], args);
    }

    @Override
    public final int getCount() {
        return this.fragmentClassNames.length;
    }

    @Override
    public final CharSequence getPageTitle(int pos) {
        return this.pageTitles[pos];
    }
}
