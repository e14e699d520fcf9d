/*
 * Handles the result of uploading local contacts: a failure is shown with its code, while success
 * marks contacts as uploaded, records the sync time and starts the comparison.
 */
package unnamed;

final class ServerLoginCallback implements ScanCallback3 {

    private final ContactsHomeBinder binder;

    ServerLoginCallback(ContactsHomeBinder contactsHomePresenter) {
        binder = contactsHomePresenter;
    }

    @Override
    public final void onResult(SyncError error) {
        // 上传本地通讯录到服务器失败
        binder.showError(error.code, "");
    }

    @Override
    public final void onReset() {
        // 成功上传本地通讯录到服务器，开始通讯录比较
        AppSettings.setContactUploadResult(true);
        AppSettings.setLatestSyncContactTime(System.currentTimeMillis());
        binder.startCompare();
    }

}
