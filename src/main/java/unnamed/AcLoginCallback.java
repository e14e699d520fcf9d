/*
 * Handles the result of the account-server login that ContactsHomeBinder.requestAuthToken starts,
 * and picks the next step from the binder's state. A failure is shown through the binder. On
 * success, AUTHORIZING starts a contacts upload on a new thread, and COMPARING starts the
 * comparison; any other state does nothing.
 */
package unnamed;

final class AcLoginCallback implements TaskCallback2 {

    private static final String TAG = "ContactsHomeBinder";

    private final ContactsHomeBinder binder;

    AcLoginCallback(ContactsHomeBinder contactsHomePresenter) {
        binder = contactsHomePresenter;
    }

    @Override
    public final void onResult(SyncError error) {
        // 登陆服务器失败
        Logger2.error(TAG, "loginACServer onError: " + error.code + " -- " + error.message);
        // Code -1 is shown as 0x3EB with no text. Every other code is shown with the server's
        // message.
        if (error.code == -0x1) {
            binder.showError(0x3EB, "");
        } else {
            binder.showError(error.code, error.message);
        }
    }

    @Override
    public final void onStart() {
        // 登陆服务器成功
        Logger2.debug(TAG, "loginACServer onSuccess");
        if (binder.state == ContactsHomeBinder.AUTHORIZING) {
            // 成功获取TOKEN，开始把手机通讯录同步到服务器
            AccountSyncManager accountSyncManager = binder.sync;
            String accountName = binder.accountName;
            // The callback is created the first time it is needed and stored on the binder, so
            // later uploads reuse it.
            if (binder.serverLoginCallback == null) {
                binder.serverLoginCallback = new ServerLoginCallback(binder);
            }
            ScanCallback3 uploadCallback = binder.serverLoginCallback;
            if (AccountSyncManager.isNetworkAvailable(accountSyncManager.context)) {
                accountSyncManager.serviceUrl = accountName;
                accountSyncManager.contactListener = uploadCallback;
                new Thread(new ContactSyncTask(accountSyncManager, accountName)).start();
            } else {
                // Without a network the upload callback gets code 2 straight away on this thread,
                // and no thread is started.
                uploadCallback.onResult(new SyncError(2, "network is unavailble!"));
            }
        } else if (binder.state == ContactsHomeBinder.COMPARING) {
            // 登陆服务器成功后开始比较
            binder.startCompare();
        }
    }

}
