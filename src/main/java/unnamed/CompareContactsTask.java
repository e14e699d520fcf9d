package unnamed;

import android.os.Message;

/**
 * Records which phone contacts changed since the last backup, then reports to owner.handler with
 * what 10005; obj is "Ok" or the exception.
 */
final class CompareContactsTask implements Runnable {
    final AccountSyncManager owner;

    CompareContactsTask(AccountSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Message message = new Message();
        message.what = 10005;
        try {
            AccountSyncManager.saveContactChanges(owner.context.getApplicationContext());
            message.obj = "Ok";
        } catch (Exception e) {
            message.obj = e;
        }
        owner.handler.sendMessage(message);
    }
}
