/*
 * Handles clicks on the about screen by comparing the clicked view's id with ids looked up by name
 * through the fragment's view delegate proxy. The feedback button opens the feedback activity. The
 * check-update button shows a loading dialog and posts an update event, but only when the network
 * is connected. The user-protect view opens a page through an intent provider.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.soldabex.safe.common.utils.Network;

final class AboutClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    AboutClickListener(AboutFragment aboutFragment) {
        this.fragment = aboutFragment;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == ((AboutViewDelegate) this.fragment.viewDelegate).getProxy().getId("btn_feedback")) {
            this.fragment.startActivity(new android.content.Intent(this.fragment.getActivity(), com.soldabex.safe.module.feedback.presenter.FeedbackActivity.class));
        } else if (view.getId() == ((AboutViewDelegate) this.fragment.viewDelegate).getProxy().getId("btn_check_update")) {
            Logger2.debug(AboutFragment.TAG, "btn_feedback");
            // With no connection, no dialog is shown and no event is posted; a toast using the
            // proxy's "network_unavailable" string is shown instead.
            if (Network.isNetworkConnected(AppHolder.getContext())) {
                LoadingDialogBuilder dialog = LoadingDialogs.showLoadingDialog(this.fragment.getActivity());
                // The event carries the activity and the open loading dialog, so whoever handles
                // "app_softupdate" gets the dialog to close.
                EventBusHolder.getInstance().post(new Event("app_softupdate", this.fragment.getActivity(), true, dialog));
                // Returning here stops the offline toast below from showing after a successful
                // post.
                return;
            }
            Toast.makeText(this.fragment.getContext(), ((AboutViewDelegate) this.fragment.viewDelegate).getProxy().getString("network_unavailable"), 1).show();
        } else if (view.getId() == ((AboutViewDelegate) this.fragment.viewDelegate).getProxy().getId("user_protect")) {
            Logger2.debug(AboutFragment.TAG, "btn_feedback");
            ActivityNavigator.startIntentProvider(this.fragment.getActivity(), new UserProtectIntentProvider(this));
        }
    }
}
