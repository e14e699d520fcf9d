/*
 * Shows the detail entries of a cellular plan in a vertical RecyclerView. onCreate wires the
 * toolbar callback and builds the list with an empty adapter, which it stores on the view
 * delegate. Only then does it hand the delegate and the launching intent to the
 * CellularDetailBinder, so the binder finds the adapter already in place.
 */
package com.soldabex.safe.module.cellular.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.lt.R;
import com.soldabex.safe.module.cellular.CellularPackageDetailEntity;

import java.util.ArrayList;

import unnamed.CellularDetailBinder;
import unnamed.PackageDetailDelegate;
import unnamed.DividerItemDecoration;
import unnamed.PackageDetailAdapter;
import unnamed.PackageDetailToolbarCallback;

public class CellularPackageDetailActivity extends BaseActivity {

	@Override
	public DataBinder getDataBinder() {
		return new CellularDetailBinder();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PackageDetailDelegate viewDelegate = (PackageDetailDelegate)mViewDelegate;

		((ToolBar)viewDelegate.get(R.id.toolbar)).setOnToolbarClickListener(new PackageDetailToolbarCallback(viewDelegate, this));

		RecyclerView listView = (RecyclerView)viewDelegate.get(R.id.rv_cellular_package_detail);
		// Lets RecyclerView skip relayout of the list view itself when the adapter's contents
		// change.
		listView.setHasFixedSize(true);
		listView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
		listView.addItemDecoration(new DividerItemDecoration(this, true));

		// The adapter starts with no rows.
		ArrayList<CellularPackageDetailEntity> dataSet = new ArrayList<>();
		viewDelegate.detailAdapter = new PackageDetailAdapter(dataSet);
		listView.setAdapter(viewDelegate.detailAdapter);

		((CellularDetailBinder)mBinder).bind((PackageDetailDelegate)mViewDelegate, getIntent());
	}

	@Override
	protected Class<PackageDetailDelegate> getViewDelegateClass() {
		return PackageDetailDelegate.class;
	}
}
