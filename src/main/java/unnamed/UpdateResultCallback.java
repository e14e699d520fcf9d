/*
 * Relays the outcome of UpdateDownloadTask to the owning UpdateDownloadCallback's callback,
 * success as a null Void, and skips both when that callback is null.
 */
package unnamed;

// 处理结果回调
final class UpdateResultCallback implements TaskCallback3<Void> {

    final UpdateDownloadCallback parent;

    UpdateResultCallback(UpdateDownloadCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(Void aVoid) {
        if (parent.callback != null) {
            parent.callback.onResult(aVoid);
        }
    }

    @Override
    public void onError(Throwable error) {
        if (parent.callback != null) {
            parent.callback.onError(error);
        }
    }
}
