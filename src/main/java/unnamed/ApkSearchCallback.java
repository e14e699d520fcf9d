/*
 * Receives the apk files found during a full scan and passes them to the session only while the
 * session is still active; failures are only printed.
 */
package unnamed;

import java.util.List;

/**
 * Result of the APK-file search of a full scan: scanned at once if the apps are already done,
 * otherwise picked up when they are (CloudKillCallback reads the finished task).
 */
final class ApkSearchCallback implements TaskCallback3<List<VirusAppEntity>> {
    private final ScanSession session;

    ApkSearchCallback(ScanSession session) {
        this.session = session;
    }

    @Override
    public void onSuccess(List<VirusAppEntity> files) {
        // A null list or an ended session drops the result.
        if (files != null && session.active) {
            session.handleResults(files);
        }
    }

    @Override
    public void onError(Throwable error) {
        error.printStackTrace();
    }
}
