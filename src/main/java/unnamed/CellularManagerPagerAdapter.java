/*
 * Chooses which traffic fragments the cellular manager pager shows, and creates them by class name
 * when the pager asks.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;

import com.soldabex.safe.lt.R;

final class CellularManagerPagerAdapter extends FragmentPagerAdapter {
    private String[] fragmentClasses;
    private Context context;
    private String[] titles;

    CellularManagerPagerAdapter(AppCompatActivity activity, boolean focusOnAddr) {
        super(activity.getSupportFragmentManager());
        // Ability 0 gives the cellular page alone. Otherwise focusOnAddr picks either the address
        // page alone or both pages, cellular first.
        if (AppTrafficDao2.getInstance().getAbility() == 0) { //不支持用户流量
            fragmentClasses = new String[]{CellularTrafficFragment.class.getName()};
        } else if (focusOnAddr) {
            fragmentClasses = new String[]{AddressTrafficFragment.class.getName()};
        } else {
            fragmentClasses = new String[]{CellularTrafficFragment.class.getName(),
                    AddressTrafficFragment.class.getName()};
        }
        // getPageTitle indexes this array by pager position, whichever classes were chosen above.
        titles = activity.getResources().getStringArray(R.array.cl_manager_titles);
        context = activity;
    }

    @Override
    public final Fragment getItem(int position) {
        // Instantiates a new fragment from the stored class name, with no arguments, each time the
        // pager asks for a position.
        return Fragment.instantiate(context, fragmentClasses[position], null);
    }

    @Override
    public final int getCount() {
        return fragmentClasses.length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
