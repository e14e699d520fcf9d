/*
 * Backs up contacts, raw contacts and their data through DBContactsBefore on the thread that runs
 * it. It then reports to the host's handler with message code 10007, whose obj is the string "Ok"
 * on success or the caught exception on failure.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import at.bitfire.vcard4android.db.DBContactsBefore;

final class BackupContactsRunnable implements Runnable {
    final  AccountSyncManager host;
    Context context;

    public BackupContactsRunnable(AccountSyncManager host, Context context) {
        this.host = host;
        this.context = context;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Message obtainMessage = new Message();
        obtainMessage.what = 10007;
        try {
            DBContactsBefore.bkContactAndRawContactsAndData(this.context);
            obtainMessage.obj = new String("Ok");
        } catch (Exception e) {
            obtainMessage.obj = e;
        }
        // Sent after either branch, so a failed backup is still reported.
        host.handler.sendMessage(obtainMessage);
    }
}
