/*
 * Builds the main setting screen. A view delegate with an SMS-inform switch and a data binder are
 * linked to each other, then the own-phone request is posted with the binder as its callback.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.component.ui.SettingCheckBox;

public class HeartSettingFragment extends ToolbarFragment {
    @Override
    public DataBinder createDataBinder() {
        return new HeartConnMainSettingBinder();
    }

    @Override
    public String getTitle() {
        return ResourceUtil.getString("hc_main_setting_title");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The casts need viewDelegate and dataBinder to be the types named by getDelegateClass and
        // createDataBinder. Both links are set before the request is sent.
        SmsInformSettingDelegate delegate = (SmsInformSettingDelegate) viewDelegate;
        delegate.binder = (HeartConnMainSettingBinder) dataBinder;
        delegate.smsInformCheckBox = (SettingCheckBox) delegate.get("hc_setting_sms_inform_cb");
        delegate.setOnClickListener(delegate, new String[]{"hc_setting_sms_inform_cb"});
        HeartConnMainSettingBinder binder = (HeartConnMainSettingBinder) dataBinder;
        binder.settingView = (SmsInformSettingDelegate) viewDelegate;
        HttpHelper.requestJson(RequestJsonBuilder.buildRequestJson(new SelfPhoneRequest()), binder);
    }

    @Override
    protected Class<SmsInformSettingDelegate> getDelegateClass() {
        return SmsInformSettingDelegate.class;
    }
}
