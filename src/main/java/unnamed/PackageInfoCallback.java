/*
 * Receives the package info reply for CellularBinder. On success it hides loading, parses with
 * CellularResponseParser.parseRestInfo, and shows either the server message (code 404) or the
 * parsed usage; a null parse result shows nothing more. On failure it turns the loading layout
 * into an error message, stops the refresh and offers a retry snackbar.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soldabex.safe.lt.R;
import com.soldabex.safe.module.cellular.CellularPackageRestInfoEntity;

import org.json.JSONObject;

final class PackageInfoCallback implements Callback {

    final CellularBinder binder;

    PackageInfoCallback(CellularBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void onSuccess2(Object data) {
        JSONObject response = (JSONObject) data;
        Logger2.debug("CellularBinder", "getPackageInfo onSuccess: " + response.toString());
        binder.view.hideLoading();
        CellularPackageRestInfoEntity restInfo = CellularResponseParser.parseRestInfo(response);
        if (restInfo != null) {
            // parseRestInfo reports both 404 and 500 server replies as 404, so both end up in this
            // snackbar.
            if (restInfo.queryCode == 404) {
                binder.view.showSnackbar(restInfo.msg, 5000, R.string.done, null);
            } else {
                binder.view.bindRestInfo(restInfo);
            }
        }
    }

    @Override
    public final void onError(Throwable error) {
        // The loading layout is not hidden here: its message becomes the error text and its
        // progress bar is removed.
        CellularTrafficDelegate dataLoadingError = binder.view;
        CellularBinder owner = binder;
        ((TextView) dataLoadingError.loadingLayout.findViewById(R.id.tv_loading_msg)).setText(R.string.cl_data_loading_error);
        ((ProgressBar) dataLoadingError.loadingLayout.findViewById(R.id.pb_loading_data)).setVisibility(View.GONE);
        dataLoadingError.stopRefresh();
        // The retry action gets both the view and this binder through RetryClickListener.
        dataLoadingError.showSnackbar(
                dataLoadingError.getAttachedContext().getString(R.string.cl_data_loading_error), 5000,
                R.string.cl_data_loading_retry,
                new RetryClickListener(dataLoadingError, owner));
        Logger2.error("CellularBinder", "getPackageInfo onFailure: " + error.getMessage());
    }
}
