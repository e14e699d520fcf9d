/*
 * A contact-picking screen. onCreate reads a type, a single-choice flag and excluded numbers from
 * the intent, wires the ContactListDelegate's list, overlay, side bar, toolbar and adapter, then
 * loads contacts on a new thread. The load task and the pull-to-refresh listener both get the same
 * binder, type and exclusions, and ContactListCallback passes the results to the delegate. Row
 * taps go to ContactPickListener, and the commit button, wired in bindEventListener, goes to
 * ContactCommitClickListener.
 */
package com.soldabex.safe.component.contacts;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.phone.ContactEntity;
import com.soldabex.safe.component.ui.SideBar;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.component.ui.UISwipeRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppHolder;
import unnamed.ContactBackClickListener;
import unnamed.ContactListAdapter;
import unnamed.ContactListBinder;
import unnamed.ContactListCallback;
import unnamed.ContactListDelegate;
import unnamed.ContactNumberLoadTask;
import unnamed.ContactRefreshListener;
import unnamed.HideLetterTask;
import unnamed.LetterSelectListener;
import unnamed.SkinManager;
import unnamed.TaskManager;

public class CommonContactActivity extends BaseActivity {

	String type = "";
	private boolean isSingleChoice;
	private List<String> excludedNumbers;

	@Override
	public DataBinder getDataBinder() {
		return new ContactListBinder();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// getStringExtra returns null when the extra is absent, which replaces the "" default.
		type = getIntent().getStringExtra("type");
		isSingleChoice = getIntent().getBooleanExtra("isSingleChoice", false);
		// The key is "excludeNumbers", and the field is null when the extra is absent.
		excludedNumbers = getIntent().getStringArrayListExtra("excludeNumbers");

		// These casts require the binder and delegate to be the types returned by getDataBinder
		// and getViewDelegateClass.
		ContactListBinder binder = (ContactListBinder) mBinder;
		ContactListDelegate delegate = (ContactListDelegate) mViewDelegate;
		List<String> excludedNumbers = this.excludedNumbers;
		String type = this.type;
		boolean isSingleChoice = this.isSingleChoice;
		// The Handler is created in onCreate, so its posts run on the main thread.
		delegate.handler = new Handler();
		delegate.hideOverlayTask = new HideLetterTask(delegate, (byte) 0);
		delegate.listView = (ListView)delegate.get(delegate.getProxy().getId("contact_list"));
		delegate.emptyView = delegate.get(delegate.getProxy().getId("empty_layout"));
		delegate.listContainer = delegate.get(delegate.getProxy().getId("content_layout"));
		// The list and the empty view both start hidden, and onCreate itself shows neither.
		delegate.emptyView.setVisibility(View.GONE);
		delegate.listContainer.setVisibility(View.GONE);
		delegate.letterOverlay = (TextView)delegate.get(delegate.getProxy().getId("tv_overlay"));
		delegate.actionButton = (Button)delegate.get(delegate.getProxy().getId("btn_from_constant_commit"));
		delegate.toolBar = (ToolBar)delegate.get(delegate.getProxy().getId("tb_add_contact"));
		delegate.sideBar = (SideBar)delegate.get(delegate.getProxy().getId("sidebar_contact"));
		delegate.letterOverlay.setVisibility(View.INVISIBLE);
		// In single choice the commit button is hidden, and tapping a row returns it through
		// ContactPickListener.
		delegate.actionButton.setVisibility(isSingleChoice ? View.GONE : View.VISIBLE);
		delegate.toolBar.setTitle(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("harass_add_from_contacts"));
		delegate.toolBar.setOnToolbarClickListener(new ContactBackClickListener(delegate));
		delegate.refreshLayout = (UISwipeRefreshLayout)delegate.get(delegate.getProxy().getId("common_refresh_layout"));
		delegate.sideBar.setOnTouchingLetterChangedListener(new LetterSelectListener(delegate, (byte) 0));

		// true in multi-choice mode, and this flag is passed to the adapter.
		boolean bool = !isSingleChoice;
		delegate.indexData = new ContactListAdapter(delegate.getAttachedContext(), delegate.getProxy().getLayoutId("common_sys_contact_item_layout"),
				new ArrayList<ContactEntity>(), bool);

		delegate.listView.setAdapter(delegate.indexData);

		ContactNumberLoadTask task = new ContactNumberLoadTask(binder, type, excludedNumbers);
		ContactListCallback contactListCallback = new ContactListCallback(binder, delegate);
		task.setCallback(contactListCallback);
		// The refresh indicator is shown before the load starts on its own thread.
		delegate.showRefreshing(true);

		TaskManager.getDefault();
		TaskManager.runInNewThread(task);

		ContactRefreshListener contactRefreshListener = new ContactRefreshListener(binder, type, excludedNumbers, delegate);
		delegate.refreshLayout.setOnRefreshListener(contactRefreshListener);

		((ContactListDelegate) mViewDelegate).indexData.clickListener = new ContactPickListener(this);
	}

	@Override
	protected Class<ContactListDelegate> getViewDelegateClass() {
		return ContactListDelegate.class;
	}


	@Override
	protected void bindEventListener() {
		super.bindEventListener();
		ContactListDelegate delegate = (ContactListDelegate) mViewDelegate;
		// The click listener takes an array of ids, and here it holds just the commit button's
		// skin id.
		int[] ids = new int[1];
		ids[0] = SkinManager.getCurrentSkin(AppHolder.getContext()).getId("btn_from_constant_commit");
		delegate.setOnClickListener(new ContactCommitClickListener(this), ids);
	}
}
