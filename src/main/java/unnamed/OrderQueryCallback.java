/*
 * Parses an order-query response and reports the first order whose type is "kz" to the
 * ResultCallback as a two-element array holding that order and the full list. If parsing gives
 * null or no order matches, onError gets a GuardAntivirusException instead. Transport errors pass
 * through unchanged.
 */
package unnamed;

import com.soldabex.safe.common.exception.GuardAntivirusException;
import com.soldabex.safe.module.addservice.OrderEntity;

import java.util.List;

import org.json.JSONObject;

final class OrderQueryCallback implements Callback {

    final ResultCallback callback;

    OrderQueryCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess2(Object o) {
        JSONObject json = (JSONObject) o;
        List<OrderEntity> orders = OrderParser.parseOrders(json);
        boolean has = false;
        if (orders != null) {
            for (OrderEntity e : orders) {
                // The break ensures onResult is called at most once even if several orders match.
                if ("kz".equals(e.type)) {
                    has = true;
                    Object[] data = new Object[2];
                    data[0] = e;
                    data[1] = orders;
                    callback.onResult(data);
                    break;
                }
            }
        }

        if (!has) {
            callback.onError(new GuardAntivirusException("data = null"));
        }
    }

    @Override
    public void onError(Throwable error) {
        callback.onError(error);
    }
}
