/*
 * Serves as the user page's binder; its single member handles the reply to the logout request sent
 * from UserFragment.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;

import org.json.JSONObject;

public final class UserPresenter implements DataBinder {

    /**
     * Closes the loading dialog and clears the local login state once the server confirms the logout.
     */
    public final class LogoutCallback implements Callback {
        final LoadingDialogBuilder loadingDialog;

        public LogoutCallback(LoadingDialogBuilder loadingDialog) {
            this.loadingDialog = loadingDialog;
        }

        @Override
        public final void onSuccess(Object data) {
            JSONObject json = (JSONObject) data;
            loadingDialog.dialog.dismiss();
            // Only a reply that HeartResponseParser accepts resets the three stored login values.
            // The event is posted after those writes, so listeners read the logged-out state.
            if (HeartResponseParser.isSuccess(json)) {
                HeartPreferences.getInstance().setFirstRegister(false);
                HeartPreferences.getInstance().setSelfPhone("null");
                HeartPreferences.getInstance().setLoginTime(0L);
                EventBusHolder.getInstance().post(new Event("login_state_change", Boolean.valueOf(false)));
            }
        }

        @Override
        public final void onError(Throwable e) {
            // On a transport error the dialog still closes, and the stored login state is left as
            // it was.
            loadingDialog.dialog.dismiss();
            e.printStackTrace();
        }
    }
}
