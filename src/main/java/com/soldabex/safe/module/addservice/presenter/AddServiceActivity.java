/*
 * Shows the add-on services grouped by type. onCreate wires the toolbar, gives a
 * ServiceListAdapter the displayItems list and then loads: a list passed in the intent is grouped
 * at once, otherwise a server query is sent and its result goes to ServiceListCallback. The
 * adapter holds the displayItems list itself, so rows are rebuilt in that same list and
 * notifyDataSetChanged follows.
 */
package com.soldabex.safe.module.addservice.presenter;

import android.os.Bundle;
import android.widget.ListView;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.module.addservice.OrderEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AddServiceDelegate;
import unnamed.AddServiceToolbarCallback;
import unnamed.AppHolder;
import unnamed.HeartPreferences;
import unnamed.HttpClientHelper;
import unnamed.NotificationUtils;
import unnamed.PhoneServiceClient;
import unnamed.ServiceListAdapter;
import unnamed.SkinManager;

public class AddServiceActivity extends BaseActivity<AddServiceDelegate, DataBinder> {
    private ListView listView;

    private String servicePhone = "13800000000";

    ServiceListAdapter adapter;
    /**
     * Rows on screen: source items with a header row inserted before each run of one type.
     */
    List<OrderEntity> displayItems;
    String currentType = null;
    /**
     * Source items; a load appends to this list rather than replacing it.
     */
    ArrayList<OrderEntity> orders = new ArrayList<>();

    @Override
    protected Class<AddServiceDelegate> getViewDelegateClass() {
        return AddServiceDelegate.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationUtils.sendCancelBroadcast("服务推荐", 0x209);
        AddServiceDelegate delegate = mViewDelegate;
        ((ToolBar) delegate.get(delegate.getProxy().getId("add_service_toolbar")))
                .setOnToolbarClickListener(new AddServiceToolbarCallback(delegate));
        // The list must exist before the adapter is built, since the adapter is handed this same
        // instance.
        displayItems = new ArrayList<>();
        adapter = new ServiceListAdapter(this, displayItems);
        listView = (ListView) mViewDelegate.get(SkinManager.getCurrentSkin(AppHolder.instance.getContext()).getId("ori_traffic"));
        listView.setAdapter(adapter);

        loadServiceList();

    }

    /**
     * Uses the list from the intent when present. Otherwise it queries the server for the phone
     * saved in preferences, and ServiceListCallback builds the same rows.
     */
    private void loadServiceList() {
        List<OrderEntity> serviceList = (List<OrderEntity>) getIntent().getSerializableExtra("addservicelist");

        if (serviceList != null) {
            // Resetting to null makes the first item always open a group, because a non-null type
            // never equals null.
            currentType = null;
            orders.addAll(serviceList);
            displayItems.clear();
            for (int i = 0; i < orders.size(); ++i) {
                OrderEntity item = orders.get(i);
                String type = item.type;
                // Headers mark changes between neighbouring items only: types A, A, B, A give
                // header A, two items, header B, one item, header A, one item. Each item's type
                // must be non-null, or this call throws.
                if (!type.equals(currentType)) {
                    currentType = type;

                    // A header row is a bare entity carrying only the type and isHeader set to
                    // true.
                    OrderEntity titleEntity = new OrderEntity();
                    titleEntity.type = currentType;
                    titleEntity.isHeader = true;
                    displayItems.add(titleEntity);
                }

                displayItems.add(item);
            }
            adapter.notifyDataSetChanged();
        } else {
            HttpClientHelper.postJson(PhoneServiceClient.queryPhone(HeartPreferences.getInstance().getSelfPhone()),
                    new ServiceListCallback(this), null);
        }
    }


}
