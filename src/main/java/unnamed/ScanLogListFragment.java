/*
 * Shows a rolling list of the apps most recently reported during a scan, sized to the list's
 * visible height. After the view is built, a posted ScanLogSizeUpdater measures the list and
 * resets maxItems. addItem then appends entries, drops the oldest, refreshes the adapter and
 * scrolls to the last row.
 */
package unnamed;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全扫描进度条界面的列表
 */
public final class ScanLogListFragment extends ListFragment
{
	private List<VirusAppEntity> logItems = new ArrayList<>();
	/**
	 * Cap on the number of entries shown. It is 6 until ScanLogSizeUpdater replaces it with a
	 * value from the measured height.
	 */
	int maxItems = 6;

	public static ScanLogListFragment newInstance()
	{
		return new ScanLogListFragment();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setListAdapter(new ScanProgressAdapter(getActivity(), logItems));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View root = super.onCreateView(inflater, container, savedInstanceState);
		if (root != null)
		{
			// 根据列表高度计算可以显示的项目数量
			ListView listView = (ListView) root.findViewById(android.R.id.list);
			// Disabled, so the rows do not react to touches; the list only displays progress.
			listView.setEnabled(false);
			// Runs later on the UI thread. If the list is still unmeasured at that point, the
			// default cap of 6 stays.
			listView.post(new ScanLogSizeUpdater(ScanLogListFragment.this, listView));
		}
		return root;
	}

	public final void addItem(VirusAppEntity info)
	{
		// onDetach sets the list to null, so calls made after detaching do nothing.
		if (logItems == null) {
			return;
		}

		// An entry equal to one already present is not added again.
		if (!logItems.contains(info)) {
			logItems.add(info);
		}
		// Only one entry is removed per call. For example, with maxItems 6, a seventh entry
		// removes the first. If maxItems drops below the current size, the list shrinks by one on
		// each later call.
		if (logItems.size() > maxItems) {
			logItems.remove(0);
		}
		ScanProgressAdapter adapter = (ScanProgressAdapter) getListAdapter();
		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
			// setSelection needs the fragment's view, so the scroll is skipped before the view
			// exists or after it is gone.
			if (getView() != null) setSelection(adapter.getCount() - 1); //将列表自动定位到最后一项
		}
	}


	@Override
	public void onDetach()
	{
		super.onDetach();
		if (logItems != null) logItems.clear();
		logItems = null;
	}
}
