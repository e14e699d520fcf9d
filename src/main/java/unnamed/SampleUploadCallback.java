/*
 * Turns the outcome of a sample upload into a toast: onResult shows one fixed message and ignores
 * the id, and onError shows another fixed message and ignores the error.
 */
package unnamed;

final class SampleUploadCallback implements ResultCallback {
    final ScanResultStore2 owner;

    SampleUploadCallback(ScanResultStore2 o) {
        owner = o;
    }

    @Override
    public void onResult(Object id) {
        ToastManager.getInstance().showMessage("\u7591\u4f3c\u75c5\u6bd2\u6837\u672c\u4e0a\u4f20\u6210\u529f");
    }

    @Override
    public void onError(Throwable error) {
        ToastManager.getInstance().showMessage("\u7591\u4f3c\u75c5\u6bd2\u6837\u672c\u4e0a\u4f20\u5931\u8d25");
    }

}
