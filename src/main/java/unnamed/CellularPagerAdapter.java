/*
 * Pager adapter that builds two scan fragments by class name and labels them from a string-array
 * resource; position 0 is the QR scan page and position 1 the URL scan page.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AppCompatActivity;

import com.soldabex.safe.lt.R;

public final class CellularPagerAdapter extends FragmentPagerAdapter {
	
	private Context context;
	private String[] titles;
	private String[] fragmentClassNames = new String[]{QrScanFragment.class.getName(),
	        UrlScanFragment.class.getName()};

	public CellularPagerAdapter(AppCompatActivity activity) {
        super(activity.getSupportFragmentManager());
        context = (Context) activity;
        titles = activity.getResources().getStringArray(R.array.sn_titles);
	}

	@Override
	public final Fragment getItem(int position) {
		// A new fragment is instantiated from the class name at this position, so position must be
		// 0 or 1.
		return Fragment.instantiate(context, fragmentClassNames[position], null);
	}

	@Override
	public final int getCount() {
		return 2;
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		// The title array must hold at least two entries.
		return titles[position];
	}
}
