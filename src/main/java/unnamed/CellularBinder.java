/*
 * Loads package usage for CellularTrafficDelegate from one of two sources. When fromSms is set, it
 * reads an entity or error text already placed in intent. Otherwise it posts a parse request for
 * account and lets PackageInfoCallback fill the view. view must be set before refresh, and intent
 * too in the SMS case. Requests carry the "CellularBinder" tag, which is what cancelLoading
 * cancels.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.lt.R;
import com.soldabex.safe.module.cellular.CellularPackageRestInfoEntity;

import java.util.List;

public final class CellularBinder implements DataBinder {

    public boolean fromSms;
    public String account;
    public CellularTrafficDelegate view;
    public Intent intent;
    public List<RecommendPackage> recommendPackages;

    public final void refresh() {
        if (this.fromSms) {
            CellularPackageRestInfoEntity restInfo = (CellularPackageRestInfoEntity) this.intent.getSerializableExtra("sms_package_info_entity");
            if (restInfo != null) {
                this.view.bindRestInfo(restInfo);
            } else {
                String errorMsg = this.intent.getStringExtra("sms_parse_error_msg");
                // With no error text, the calibration suggestion is shown for 5 seconds; a parse
                // error is shown for 3 seconds.
                if (TextUtils.isEmpty(errorMsg)) {
                    this.view.showSnackbar(AppHolder.getContext().getString(R.string.traffic_calibrate_suggestion), 5000, -1, null);
                } else {
                    this.view.showSnackbar(errorMsg, 3000, -1, null);
                }
            }

            this.view.hideLoading();
        } else {
            // The true flag makes SmsParseRequestItem leave out the SMS text, so only the phone
            // number is sent.
            String requestJson = SmsTrafficHelper.buildSmsParseRequest(this.account, true, null);
            HttpClientHelper.postJson(requestJson, new PackageInfoCallback(this), "CellularBinder");
        }

    }

    public static void cancelLoading() {
        Logger2.info("CellularBinder", "cancelDataLoading: ");
        HttpClientHelper.cancelAll("CellularBinder");
    }
}
