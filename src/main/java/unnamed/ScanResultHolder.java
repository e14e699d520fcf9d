/*
 * Lists the scan result summary from the shared ScanResultStore and reports row taps to a listener
 * set by the host. The adapter is created in onViewCreated over the same list that refresh later
 * refills in place. Until the view exists, refresh finds no adapter and does nothing.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全扫描结果界面的列表
 */
public final class ScanResultHolder extends ListFragment
{	
	/**
	 * Set by the host fragment; while it is null, row taps are ignored.
	 */
	public ScanCallback listener;
	
	private List<VirusResultTitle> items = new ArrayList<VirusResultTitle>();

	public static ScanResultHolder newInstance()
	{
		return new ScanResultHolder();
	}

	public final void refresh()
	{
		if (items == null) {
			return;
		}

		VirusListAdapter adapter = (VirusListAdapter) getListAdapter();
		if (adapter != null)
		{
			items.clear();
			items.addAll(ScanResultStore.getInstance().getSummary());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		items.clear();
		items.addAll(ScanResultStore.getInstance().getSummary());
		setListAdapter(new VirusListAdapter(getActivity(), items));
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id)
	{
		if (listener != null) listener.onItemClick(position);
	}
}
