/*
 * Pages the home module grid. Each page is a new HomeModuleTabFragment that learns its position
 * from the page_index argument, and the page count fits four modules per page.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.soldabex.safe.home.main.master.current.HomeShowModules;

final class HomePagerAdapter extends FragmentPagerAdapter {
    final HomeView homeView;

    HomePagerAdapter(HomeView homeView, FragmentManager fm) {
        super(fm);
        this.homeView = homeView;
    }

    @Override
    public final Fragment getItem(int position) {
        HomeModuleTabFragment fragment = new HomeModuleTabFragment();
        Bundle args = new Bundle();
        args.putInt("page_index", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final int getCount() {
        // Rounds up the HomeShowModules count over four: 10 modules give 10 / 4 + 1 = 3 pages, 8
        // give exactly 2, and 0 give 0.
        return HomeShowModules.values().length % 4 == 0 ? HomeShowModules.values().length / 4 : HomeShowModules.values().length / 4 + 1;
    }
}
