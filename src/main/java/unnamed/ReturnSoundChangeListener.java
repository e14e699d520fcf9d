/*
 * Handles a change in the reply-choice radio group. The checked id is compared with the skin ids
 * of four buttons, and the match picks a dial URI by carrier code, a description key and a
 * ReturnSound value. The call then starts, the description is set on the fragment's reply box, the
 * choice is saved in CallFilterStrategy and the dialog closes, in that order.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.RadioGroup;

import com.soldabex.safe.module.filter.IFilterStrategy;

/**
 * Applies the reply chosen for blocked calls. It dials the matching code, then stores the choice
 * and updates the label.
 */
public final class ReturnSoundChangeListener implements RadioGroup.OnCheckedChangeListener {
    final TpSettingFragment fragment;
    final Context context;
    /**
     * The choice dialog, dismissed last, after the choice has been saved.
     */
    final LoadingDialogBuilder dialog;

    public ReturnSoundChangeListener(TpSettingFragment fragment, Context context, LoadingDialogBuilder dialog) {
        this.fragment = fragment;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Dials the carrier's call-forwarding code that makes blocked callers hear the chosen tone
        Intent intent = new Intent("android.intent.action.CALL");
        // Defaults to busy tone, so an unmatched checked id still stores and shows busy tone.
        String description = this.fragment.getProxy().getString("tp_filter_income_call_back_busy_tone");
        IFilterStrategy.ReturnSound returnSound = IFilterStrategy.ReturnSound.BUSY_TONE;
        // Selects one of two dial string forms. Any operator value other than "CTCC", including
        // null, takes the second form.
        String operator = DeviceInfo.getCarrierCode(this.context);
        // The button ids are looked up by name on every change, so each branch compares against
        // the current skin's ids.
        if (checkedId == this.fragment.getProxy().getId("rb_busy_tone")) {
            if ("CTCC".equals(operator)) {
                intent.setData(Uri.parse("tel:*900"));
            } else {
                // '#' is percent-encoded as %23 because a raw '#' would start a URI fragment in
                // the tel: URI.
                intent.setData(Uri.parse("tel:%23%2367%23"));
            }
            description = this.fragment.getProxy().getString("tp_filter_income_call_back_busy_tone");
            returnSound = IFilterStrategy.ReturnSound.BUSY_TONE;
        } else if (checkedId == this.fragment.getProxy().getId("rb_vacant_number")) {
            if ("CTCC".equals(operator)) {
                intent.setData(Uri.parse("tel:*9013800000000"));
            } else {
                intent.setData(Uri.parse("tel:**67*13800000000%23"));
            }
            description = this.fragment.getProxy().getString("tp_filter_income_call_back_vacant_number");
            returnSound = IFilterStrategy.ReturnSound.VACANT_NUMBER;
        } else if (checkedId == this.fragment.getProxy().getId("rb_shutdown")) {
            if ("CTCC".equals(operator)) {
                intent.setData(Uri.parse("tel:*9013810538911"));
            } else {
                intent.setData(Uri.parse("tel:**67*13810538911%23"));
            }
            description = this.fragment.getProxy().getString("tp_filter_income_call_back_shutdown");
            returnSound = IFilterStrategy.ReturnSound.SHUTDOWN;
        } else if (checkedId == this.fragment.getProxy().getId("rb_halt_phone")) {
            if ("CTCC".equals(operator)) {
                intent.setData(Uri.parse("tel:*9013701110216"));
            } else {
                intent.setData(Uri.parse("tel:**67*13701110216%23"));
            }
            description = this.fragment.getProxy().getString("tp_filter_income_call_back_halt_phone");
            returnSound = IFilterStrategy.ReturnSound.HALT_PHONE;
        }
        // ACTION_CALL places the call directly. If starting it throws, the lines below do not run
        // and the previous choice stays stored.
        this.context.startActivity(intent);
        // The label is set as a content description, which accessibility services read, not as
        // visible text.
        this.fragment.callBlockReplyBox.setContentDescription(description);
        // Saved through the CallFilterStrategy singleton only after the call intent has started.
        CallFilterStrategy.getInstance().setReturnSound(returnSound);
        this.dialog.dialog.dismiss();
    }
}
