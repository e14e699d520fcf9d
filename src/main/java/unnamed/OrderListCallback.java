/*
 * Parses the order list reply and, if it holds an order of type dx, reveals the add-service entry
 * and wires it to open the add-service screen with the whole list.
 */
package unnamed;

import com.soldabex.safe.module.addservice.OrderEntity;

import java.util.List;

import org.json.JSONObject;

public final class OrderListCallback implements Callback {
    final TrafficLogDelegate delegate;

    public OrderListCallback(TrafficLogDelegate delegate) {

        this.delegate = delegate;
    }

    @Override
    public final void onSuccess2(Object result) {
        List<OrderEntity> orders = OrderParser.parseOrders((JSONObject) result);
        if (orders != null) {
            for (OrderEntity order : orders) {
                // The return ends the scan at the first match, so the listener is set once. Errors
                // and lists with no match leave the entry as it is.
                if ("dx".equals(order.type)) {
                    delegate.getContentView().post(new ShowEntryRunnable(delegate));
                    delegate.addServiceEntry.setOnClickListener(new AddServiceClickListener(delegate, orders));
                    return;
                }
            }
        }
    }

    @Override
    public final void onError(Throwable t) {
    }
}
