/*
 * The dialog is built in code, not from a layout: a scrollable vertical column with the date line,
 * the message text and four equal-width buttons, titled with the sender. The entity reaches it
 * only through newInstance and a plain field. listener must be set by the host before a button is
 * tapped.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.module.filter.sms.model.entity.SpamSmsEntity;

/**
 * Shows one blocked SMS (sender, time, reason, text) with its actions; the chosen action goes to
 * the listener as 0 add to contacts, 1 add sender to the black list, 2 restore to the inbox,
 * 3 delete.
 */
public final class SmsDetailsDialog extends DialogFragment {

    /**
     * Public so the host can set it after newInstance; when it is null, a button only closes the
     * dialog.
     */
    public SpamSmsListener listener;
    private SpamSmsEntity entity;

    public static SmsDetailsDialog newInstance(SpamSmsEntity entity) {
        SmsDetailsDialog dialog = new SmsDetailsDialog();
        dialog.entity = entity;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (entity == null) {
            // Recreated without its message (e.g. after a configuration change): nothing to show
            setShowsDialog(false);
            dismissAllowingStateLoss();
            return new Dialog(getActivity());
        }
        // 16 dp in pixels, e.g. 16 × 2.0 = 32 px at density 2; half of it pads the body above and
        // below.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);

        TextView info = new TextView(getActivity());
        // A null block_reason shows as empty brackets after the date.
        String reason = entity.block_reason == null ? "" : entity.block_reason.getValue();
        info.setText(DateFormatUtil.format(DateFormatUtil.Format.yyyy_MM_dd_HH_mm_ss, entity.date) + "  [" + reason + "]");
        content.addView(info);

        TextView body = new TextView(getActivity());
        body.setText(entity.body);
        body.setPadding(0, padding / 2, 0, padding / 2);
        content.addView(body);

        String[] actions = {"添加联系人", "加入黑名单", "恢复到收件箱", "删除"};
        LinearLayout buttons = new LinearLayout(getActivity());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < actions.length; i++) {
            // Copied into a final local so each listener keeps its own index, which is the action
            // code passed to onSpamSms.
            final int type = i;
            Button button = new Button(getActivity());
            button.setText(actions[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the listener is told, and it closes whether or not
                    // a listener is set.
                    dismiss();
                    if (listener != null) {
                        listener.onSpamSms(type, entity);
                    }
                }
            });
            // Width 0 with weight 1 gives the four buttons equal shares of the row.
            buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        content.addView(buttons);

        ScrollView scroll = new ScrollView(getActivity());
        scroll.addView(content);
        // With no name, the title is the bare address; otherwise, e.g. address 123 and name A give
        // "123(A)".
        String title = EmptyChecks.isEmptyText(entity.name) ? entity.address : entity.address + "(" + entity.name + ")";
        return new AlertDialog.Builder(getActivity()).setTitle(title).setView(scroll).create();
    }
}
