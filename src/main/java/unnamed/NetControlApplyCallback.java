/*
 * Callback of the apply-net-control request. Both paths close the view's dialog when a view exists
 * and log the outcome. Only a 200 reply finishes the plan screen and toasts the server message.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.soldabex.safe.module.heartconnect.presenter.PlanInternetActivity;

import org.json.JSONObject;

/**
 * Handles the apply-net-control reply; view may be null.
 */
final class NetControlApplyCallback implements Callback {
    final NetControlBinder outer;
    final PlanInternetView view;

    NetControlApplyCallback(NetControlBinder outer, PlanInternetView view) {
        this.outer = outer;
        this.view = view;
    }

    @Override
    public final void onSuccess2(Object object) {
        // The reply is assumed to be a JSONObject; any other type throws ClassCastException.
        JSONObject json = (JSONObject) object;
        // The loading dialog is closed first, for success and error alike.
        boolean viewPresent = view != null;
        if (viewPresent) {
            view.dismissDialog();
        }
        Logger2.debug("nemo", "apply net control success=============" + json.toString());
        Response response = ResponseParser.parse(json);
        int code = response.code;
        boolean success = code == 200;
        // Only a 200 code closes the plan screen and shows the server message as a long toast
        // (length 1). Other codes leave the screen open with no message.
        if (success) {
            ActivityStack instance3 = ActivityStack.getInstance();
            // ActivityStack finishes the screen by its class, so no reference to the activity is
            // needed here.
            instance3.finishActivity(PlanInternetActivity.class);
            // The application context outlives the finished screen, so the toast can still be
            // shown.
            Context context = AppHolder.getContext();

            // The JSON is parsed a second time to read msg.
            Response response2 = ResponseParser.parse(json);
            String returnMsg = response2.msg;
            int length = 1;
            Toast makeText = Toast.makeText(context, returnMsg, length);
            makeText.show();
        }
    }

    @Override
    public final void onError(Throwable th) {
        String message;
        // Errors never show a toast; the user sees only the dialog closing.
        boolean viewPresent = view != null;
        if (viewPresent) {
            view.dismissDialog();
        }
        th.printStackTrace();
        message = th.getMessage();
        Logger2.debug("nemo", "apply net control failed=============" + message);
    }
}
