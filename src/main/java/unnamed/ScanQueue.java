/*
 * Uploads files one at a time: scanNext removes the head entry, skips header rows, and starts an
 * upload whose ScanReportCallback calls scanNext again on success. Uploads therefore run strictly
 * in sequence, and an empty or null list ends with onResult(null).
 */
package unnamed;

import java.io.File;
import java.util.List;

final class ScanQueue implements ScanHandle {

    final List<VirusAppEntity> pending;
    final ResultCallback callback;

    private boolean cancelled;

    ScanQueue(List<VirusAppEntity> pending, ResultCallback callback) {
        this.pending = pending;
        this.callback = callback;
    }

    // 上报下一个文件
    @Override
    public final void scanNext() {
        // Checked before cancelled, so reaching the end of the list always reports completion.
        if (pending == null || pending.size() == 0) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }

        if (cancelled) {
            return;
        }

        // Removal mutates the caller's list, which shrinks by one entry per call.
        VirusAppEntity entity = pending.remove(0);
        if (!entity.isHeader) {
            HttpClientHelper.uploadFile(
                    CloudRequestBuilder.buildRequest(DigestUtil.digestFileToHex(new File(entity.apkPath), "MD5"), entity.appName),
                    entity.apkPath,
                    new ScanReportCallback(this),
                    null);

        } else {
            // Header rows are skipped at once by recursing, so several headers in a row are passed
            // over in one call.
            scanNext();
        }
    }
}
