/*
 * Turns spam-call rows from SpamCallDao into a display list, launches contacts-app intents from
 * the buttons of a dialog, and passes list additions to a SmsBlockService module. The contact
 * listeners share one path: build an intent, start it through startContacts, then dismiss the
 * dialog held by their LoadingDialogBuilder. RemoteListService resolves the module on every call
 * and adapts its callback into a ResultListener<Boolean>.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.module.filter.call.model.entity.SpamCallEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Logic of the blocked-call log: loads the entries within the log validity with a header row per
 * day, hands numbers to the contacts app, and adds numbers to the lists through the interception
 * service when remote sync is on.
 */
public final class CallLogBinder implements DataBinder {

    public final RemoteListService remoteListService = new RemoteListService();

    /**
     * Entries newest first; each day starts with a header row (isHeader, headerFormat = the day).
     */
    public List<SpamCallEntity> loadEntries() {
        // Only rows within the configured log validity are loaded. The query order decides the
        // grouping, since a header is added whenever the day string differs from the previous
        // row's.
        List<SpamCallEntity> calls = SpamCallDao.getInstance().queryByValidity(TpSafeConfigImpl.getInstance().getInterceptLogValidity());
        List<SpamCallEntity> entries = new ArrayList<>();
        String lastDay = null;
        for (SpamCallEntity call : calls) {
            String day = DateFormatUtil.format(DateFormatUtil.Format.yyyy_MM_dd, call.time);
            // Example: three calls where the first two fall on one day and the third on an earlier
            // day give header, call, call, header, call. Rows out of day order would produce
            // repeated headers for the same day.
            if (!day.equals(lastDay)) {
                SpamCallEntity header = new SpamCallEntity();
                header.isHeader = true;
                header.headerFormat = day;
                // The header copies its first call's time and is marked readState 1, the value the
                // adapter treats as read.
                header.time = call.time;
                header.readState = 1;
                entries.add(header);
                lastDay = day;
            }
            entries.add(call);
        }
        return entries;
    }

    /**
     * Opens the contacts app to create a new contact with the number.
     */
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
            Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
            startContacts(activity, intent);
            // The dialog is dismissed after the launch attempt whether or not a contacts app was
            // found. dialogBuilder.dialog must be non-null by the time of the click.
            dialogBuilder.dialog.dismiss();
        }
    }

    /**
     * Opens the contacts app to add the number to an existing contact.
     */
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
            // INSERT_OR_EDIT lets the user pick an existing contact or create one, unlike the
            // plain insert used by AddContactClickListener.
            Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
            intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
            startContacts(activity, intent);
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
     * A missing contacts app surfaces as ActivityNotFoundException and becomes a toast instead of
     * a crash.
     */
    static void startContacts(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            ToastManager.getInstance().showMessage("未找到联系人应用");
        }
    }

    /**
     * Adds numbers to the black or white list of the interception service (module "ZZX_SMS");
     * true once the service stored the number.
     */
    public static final class RemoteListService {

        private SmsBlockService service() {
            // The module is looked up on each call, so one registered later is found; anything
            // missing or not a SmsBlockService yields null.
            Module module = ModuleRegistryHolder.getRegistry().getModule("ZZX_SMS");
            return module instanceof SmsBlockService ? (SmsBlockService) module : null;
        }

        public void addWhiteRemote(String number, String name, ResultListener<Boolean> listener) {
            SmsBlockService service = service();
            if (service == null) {
                // Without the module the listener fails at once, synchronously, with code -1.
                listener.onFailure(-1, "拦截服务不可用");
                return;
            }
            service.insertWhiteList(number, name, new Result(listener));
        }

        public void addBlackRemote(String number, String name, ResultListener<Boolean> listener) {
            SmsBlockService service = service();
            if (service == null) {
                listener.onFailure(-1, "拦截服务不可用");
                return;
            }
            service.insertBlackList(number, name, new Result(listener));
        }

        private static final class Result implements ResultCallback2 {
            final ResultListener<Boolean> listener;

            Result(ResultListener<Boolean> listener) {
                this.listener = listener;
            }

            @Override
            public void onSuccess(int statusCode, String statusMessage, Object data) {
                // Success needs status 100 and a positive Long. For example, status 100 with data
                // 0L reports onSuccess(false) rather than a failure.
                listener.onSuccess(statusCode == 100 && data instanceof Long && (Long) data > 0);
            }

            @Override
            public void onFailure() {
                // The service's failure carries no details, so every failure maps to code -1.
                listener.onFailure(-1, "添加失败");
            }
        }
    }
}
