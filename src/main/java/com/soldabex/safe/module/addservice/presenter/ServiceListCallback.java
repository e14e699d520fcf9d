/*
 * Turns a server reply into the activity's flat list of rows, with a header row before each run of
 * orders of the same type. Parsed orders are appended to activity.orders. displayItems is then
 * rebuilt from all orders, and the adapter is notified. activity.currentType holds the grouping
 * state between steps.
 */
package com.soldabex.safe.module.addservice.presenter;

import com.soldabex.safe.module.addservice.OrderEntity;

import java.util.List;

import org.json.JSONObject;

import unnamed.Callback;
import unnamed.OrderParser;

/**
 * Server callback for loadServiceList. It repeats the header grouping on the parsed orders.
 */
final class ServiceListCallback implements Callback {

    final  AddServiceActivity activity;

    ServiceListCallback(AddServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        List<OrderEntity> items = OrderParser.parseOrders((JSONObject) result);
        // A null parse result leaves the rows unchanged, but the adapter is still refreshed.
        if (items != null) {
            // Reset so that the first order always gets a header. Because displayItems is rebuilt
            // from every order, old and new, repeated loads never leave stale headers. For
            // example, types A, A, B give: header A, A, A, header B, B.
            activity.currentType = null;
            activity.orders.addAll(items);
            activity.displayItems.clear();
            for (int i = 0; i < activity.orders.size(); ++i) {
                OrderEntity item = activity.orders.get(i);
                String type = item.type;
                // Only neighbouring orders of equal type share a header, so types A, B, A produce
                // three headers. item.type must be non-null, because equals is called on it.
                if (!type.equals(activity.currentType)) {
                    activity.currentType = type;

                    OrderEntity titleEntity = new OrderEntity();
                    titleEntity.type = activity.currentType;
                    titleEntity.isHeader = true;
                    activity.displayItems.add(titleEntity);
                }

                activity.displayItems.add(item);
            }

        }
        activity.adapter.notifyDataSetChanged();
    }

    /**
     * Errors are ignored. The list keeps whatever it already showed.
     */
    @Override
    public final void onError(Throwable ex) {
    }
}
