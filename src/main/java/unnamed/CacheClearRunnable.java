/*
 * Clears a cache through AccountSyncManager on the thread that runs this, then posts message 10006
 * to the owner's handler. The message's obj is "Ok" on success or the thrown exception on failure.
 */
package unnamed;

import android.os.Message;

public final class CacheClearRunnable implements Runnable {
    final AccountSyncManager owner;

    public CacheClearRunnable(AccountSyncManager owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        Message message = new Message();
        message.what = 10006;
        try {
            AccountSyncManager.clearCache(owner.context.getApplicationContext());
            message.obj = new String("Ok");
        } catch (Exception ex) {
            message.obj = ex;
        }
        owner.handler.sendMessage(message);
    }
}
