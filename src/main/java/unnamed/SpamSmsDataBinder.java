/*
 * getEntities reads the SpamSmsDao rows within the validity from TpSafeConfigImpl. The static
 * default-SMS helpers pair up around a restore: getSelectionKey records the current default,
 * needsDefaultSmsApp and requestDefaultSmsApp make this app the default, and onRecoverFinished
 * hands the role back. Each inner click listener holds a LoadingDialogBuilder and dismisses its
 * dialog after acting.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Telephony;
import android.view.View;
import android.widget.Toast;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.module.filter.sms.model.entity.SpamSmsEntity;
import com.soldabex.safe.module.tpsafe.model.entity.BlackListEntity;

import java.util.List;

/**
 * Logic of the blocked-SMS log: loads the entries within the log validity, adds senders to the
 * black list or the contacts, and handles the default-SMS-app switch that writing to the inbox
 * needs from Android 4.4 on.
 */
public final class SpamSmsDataBinder implements DataBinder {

    public List<SpamSmsEntity> getEntities() {
        return SpamSmsDao.getInstance().queryByValidity(TpSafeConfigImpl.getInstance().getInterceptLogValidity());
    }

    /**
     * The package that is the default SMS app now, so it can be given back after a restore; null
     * before Android 4.4.
     */
    public static String getSelectionKey() {
        // Telephony.Sms exists only from API 19, so it is not touched on older versions.
        if (Build.VERSION.SDK_INT < 19) {
            return null;
        }
        return Telephony.Sms.getDefaultSmsPackage(AppHolder.getContext());
    }

    /**
     * True when this app must become the default SMS app before it may write to the inbox.
     */
    public static boolean needsDefaultSmsApp(Context context) {
        // False before API 19. From 19 on, true unless getDefaultSmsPackage returns this app's
        // package, which includes when it returns null.
        return Build.VERSION.SDK_INT >= 19
                && !context.getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(context));
    }

    /**
     * Asks the user to make this app the default SMS app.
     */
    public static void requestDefaultSmsApp(Activity activity) {
        // The system prompt is started with startActivity, so no answer comes back; call
        // needsDefaultSmsApp again to learn the outcome.
        requestDefault(activity, activity.getPackageName());
    }

    /**
     * After a restore: gives the default SMS app back to the package that had it.
     */
    public static void onRecoverFinished(Activity activity, String selectionKey) {
        // Nothing to do without an activity or a recorded package, or when this app was already
        // the default before the restore.
        if (activity == null || selectionKey == null || selectionKey.equals(activity.getPackageName())) {
            return;
        }
        // Asks only while this app still holds the role; if the user already moved it elsewhere,
        // that choice is kept.
        if (activity.getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(activity))) {
            requestDefault(activity, selectionKey);
        }
    }

    private static void requestDefault(Activity activity, String packageName) {
        Intent intent = new Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT);
        intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, packageName);
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the sender of a blocked SMS on the black list, unless the number is invalid or listed
     * already (ListChecker shows why).
     */
    public static void handleSmsAction(SpamSmsEntity entity) {
        if (entity == null || ListChecker.isInAnyList(entity.address)) {
            return;
        }
        BlackListEntity black = new BlackListEntity();
        black.number = entity.address;
        black.name = entity.name;
        // time is the moment the number is added, not the message date.
        black.time = System.currentTimeMillis();
        // The toast appears only when the DAO reports that the insert succeeded.
        if (BlackListDao.getInstance().insert(black)) {
            Toast.makeText(AppHolder.getContext(), entity.address + "已加入黑名单", Toast.LENGTH_SHORT).show();
        }
    }

    public final class AddContactClickListener implements View.OnClickListener {
        final String number;
        final Activity activity;
        final LoadingDialogBuilder dialogBuilder;

        public AddContactClickListener(String number, Activity activity, LoadingDialogBuilder dialogBuilder) {
            this.number = number;
            this.activity = activity;
            this.dialogBuilder = dialogBuilder;
        }

        @Override
        public void onClick(View v) {
            // ACTION_INSERT on the contacts uri opens a new-contact form prefilled with the
            // number.
            Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
            CallLogBinder.startContacts(activity, intent);
            // Dismissed after the contacts screen is started, so the dialog is gone when the user
            // returns.
            dialogBuilder.dialog.dismiss();
        }
    }

    public final class EditContactClickListener implements View.OnClickListener {
        final String number;
        final Activity activity;
        final LoadingDialogBuilder dialogBuilder;

        public EditContactClickListener(String number, Activity activity, LoadingDialogBuilder dialogBuilder) {
            this.number = number;
            this.activity = activity;
            this.dialogBuilder = dialogBuilder;
        }

        @Override
        public void onClick(View v) {
            // ACTION_INSERT_OR_EDIT with the contact item type lets the user add the number to an
            // existing contact or create a new one.
            Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
            intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
            CallLogBinder.startContacts(activity, intent);
            dialogBuilder.dialog.dismiss();
        }
    }

    public final class CloseDialogClickListener implements View.OnClickListener {
        final LoadingDialogBuilder dialogBuilder;

        public CloseDialogClickListener(LoadingDialogBuilder dialogBuilder) {
            this.dialogBuilder = dialogBuilder;
        }

        @Override
        public void onClick(View v) {
            dialogBuilder.dialog.dismiss();
        }
    }

    /**
     * Result of a direct restore through the interception service.
     */
    public final class SmsRecoverCallback implements ResultCallback2 {
        @Override
        public void onSuccess(int statusCode, String statusMessage, Object data) {
            // Only status code 100 counts as success; any other code shows the same failure text
            // as onFailure.
            Toast.makeText(AppHolder.getContext(), statusCode == 100 ? "短信恢复成功" : "短信恢复失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailure() {
            Toast.makeText(AppHolder.getContext(), "短信恢复失败", Toast.LENGTH_SHORT).show();
        }
    }
}
