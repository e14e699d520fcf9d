/*
 * When the virus DB download finishes, runs UpdateDownloadTask on a new thread to verify and
 * install the file, with UpdateResultCallback relaying the outcome to callback. Download errors go
 * straight to callback, which may be null. Progress is ignored.
 */
package unnamed;

/**
 * 病毒库下载回调
 */
final class UpdateDownloadCallback implements ProgressCallback {

    final String fileDir;
    final String fileName;
    final ScanRecordEntity versionInfo;
    final ResultCallback callback;

    UpdateDownloadCallback(String fileDir, String fileName, ScanRecordEntity versionInfo, ResultCallback callback) {
        this.fileDir = fileDir;
        this.fileName = fileName;
        this.versionInfo = versionInfo;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object o) {
        Task<Void> task = new UpdateDownloadTask(this);
        task.setCallback(new UpdateResultCallback(this));
        TaskManager.getDefault().runInNewThread(task);
    }

    @Override
    public void onError(Throwable error) {
        if (callback != null) {
            callback.onError(error);
        }
    }

    @Override
    public void onProgress(int progress) {
    }
}
