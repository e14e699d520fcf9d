/*
 * Backs a three-tab pager in which a position picks both a fragment class name and a title from
 * the current skin. getItem instantiates the class for that position by reflection, and
 * getPageTitle reads the skin title at the same index. The class-name array must therefore stay in
 * the same order as the skin's title array.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;

public final class TpSafeLogPagerAdapter extends FragmentPagerAdapter {

    private String[] pageTitles;
    private Context context;

    public TpSafeLogPagerAdapter(AppCompatActivity context) {
        super(context.getSupportFragmentManager());
        this.context = context;
        // Supplies tab titles by position. The skin array needs at least as many entries as there
        // are pages, or getPageTitle throws.
        pageTitles = SkinManager.getCurrentSkin(AppContext.getContext()).getStringArray("tp_safe_logs_titles");
    }

    /**
     * Despite the name, these are fragment class names, and their count sets the page count.
     */
    private String[] titles = new String[]{NullProtectStrategy.class.getName(),
            ProtectNetSafeHandler.class.getName(),
            TrafficLogFragment.class.getName()
    };

    @Override
    public final Fragment getItem(int position) {
        // A fresh fragment with no arguments; FragmentPagerAdapter calls this only when it has no
        // fragment yet for the position.
        return Fragment.instantiate(context, titles[position], null);
    }

    @Override
    public final int getCount() {
        // Three, taken from the class-name array; pageTitles plays no part in the count.
        return titles.length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return pageTitles[position];
    }
}
