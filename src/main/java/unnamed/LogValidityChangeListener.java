package unnamed;

import android.widget.RadioGroup;

import com.soldabex.safe.module.tpsafe.model.interfaces.ITpConfig;

public final class LogValidityChangeListener implements RadioGroup.OnCheckedChangeListener {
    final TpSettingFragment fragment;
    final LoadingDialogBuilder dialog;

    public LogValidityChangeListener(TpSettingFragment fragment, LoadingDialogBuilder dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // TWO_MONTH is kept if the checked id matches none of the three buttons.
        ITpConfig.InterceptLogValidity validity = ITpConfig.InterceptLogValidity.TWO_MONTH;
        if (checkedId == this.fragment.getProxy().getId("rb_two_month")) {
            validity = ITpConfig.InterceptLogValidity.TWO_MONTH;
        } else if (checkedId == this.fragment.getProxy().getId("rb_six_month")) {
            validity = ITpConfig.InterceptLogValidity.SIX_MONTH;
        } else if (checkedId == this.fragment.getProxy().getId("rb_perpetual")) {
            validity = ITpConfig.InterceptLogValidity.PERPETUAL;
        }
        TpSafeConfigImpl.getInstance().setInterceptLogValidity(validity);
        // Reads the label back from config rather than from validity, so it shows what was
        // actually stored.
        this.fragment.logValidityBox.setContentDescription(TpSafeConfigImpl.getInstance().getInterceptLogValidity().getValue());
        // Asks both the call log and spam SMS log screens to refresh after the change.
        Event callLogEvent = new Event("update_call_log_ui");
        EventBusHolder.getInstance().post(callLogEvent);
        Event smsLogEvent = new Event("update_spam_sms_log_ui");
        EventBusHolder.getInstance().post(smsLogEvent);
        this.dialog.dialog.dismiss();
    }
}
