package unnamed;

import android.widget.ListView;

/**
 * Sets the log fragment's item cap from the list's measured height, allowing one row per 48 dp
 * plus one. For example, 300 px with 48 dp equal to 96 px gives 300/96+1 = 4. A height of zero or
 * less leaves the cap unchanged.
 */
final class ScanLogSizeUpdater implements Runnable{
	
	final ScanLogListFragment fragment;
	final ListView listView;
	
	ScanLogSizeUpdater(ScanLogListFragment f,ListView l){
		fragment = f;
		listView = l;
	}

	@Override
	public void run()
	{
		int height = listView.getMeasuredHeight();
		if (height <= 0) return;
		fragment.maxItems = height / DensityUtil.dpToPx(48.0F) + 1;
	}
}
