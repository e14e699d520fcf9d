/*
 * Callback for address requests. On success it reads the status field from the JSON reply and only
 * checks that the status parses as a number; errors are printed.
 */
package unnamed;

import org.json.JSONObject;

/**
 * Callback for per-user address requests. A non-numeric status only has its stack trace printed;
 * nothing is stored.
 */
final class AddressRequestCallback implements Callback {
    final HeartConnectDataBinder outer;

    AddressRequestCallback(HeartConnectDataBinder outer) {
        this.outer = outer;
    }

    @Override
    public final void onSuccess2(Object object) {
        JSONObject json = (JSONObject) object;
        String status = HeartResponseParser.getStatus(json);
        try {
            // The parsed value is discarded, so every numeric status is treated the same.
            Integer.parseInt(status);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        throwable.printStackTrace();
    }
}
