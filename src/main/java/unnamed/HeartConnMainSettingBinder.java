/*
 * Reads and submits the SMS-inform setting. As a callback it sets the view's checkbox from the
 * server reply, and submitSetting sends a new value whose reply is discarded.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;

import org.json.JSONObject;

public final class HeartConnMainSettingBinder implements DataBinder, Callback {
    public SmsInformSettingDelegate settingView;

    @Override
    public final void onSuccess2(Object object) {
        JSONObject json = (JSONObject) object;
        boolean smsController = HeartResponseParser.getSmsController(json);
        // settingView must be assigned before the reply comes back.
        settingView.smsInformCheckBox.setChecked(smsController);
    }

    @Override
    public final void onError(Throwable th) {
        Logger2.error("HeartConnMainSettingBin", "onFailure: ", th);
    }

    public static void submitSetting(boolean z) {
        HttpHelper.requestJson(RequestJsonBuilder.buildRequestJson(
                new SmsControllerRequest(z)
                ), new EmptyCallback((byte) 0));
    }

}
