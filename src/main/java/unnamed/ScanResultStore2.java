/*
 * Singleton that keeps a shared list of VirusAppEntity records and uploads suspect samples to the
 * cloud. removeScanned looks up each given entry's APK path in that list. uploadSample hashes a
 * file with MD5, sends it together with the id, and reports the outcome through a ResultCallback
 * such as SampleUploadCallback.
 */
package unnamed;

import com.soldabex.safe.common.exception.GuardAntivirusException;

import org.json.JSONObject;

import java.io.File;
import java.util.List;
import java.util.Vector;

/**
 * 疑似病毒样本上传
 */
public final class ScanResultStore2 {

    /**
     * The instance is created eagerly in the static initializer, so getInstance never returns
     * null.
     */
    private static ScanResultStore2 instance;

    static {
        instance = new ScanResultStore2();
    }

    private ScanResultStore2() {
    }

    public static ScanResultStore2 getInstance() {
        return instance;
    }

    /**
     * Vector makes each single add, remove or get synchronized.
     */
    List<VirusAppEntity> results = new Vector<VirusAppEntity>();

    public void removeScanned(List<VirusAppEntity> scannedResults) {
        if (scannedResults == null) {
            return;
        }

        for (VirusAppEntity vae : scannedResults) {
            String apkPath = vae.apkPath;
            // Entries without an APK path cannot be matched and are skipped.
            if (EmptyChecks.isEmptyText(apkPath)) {
                continue;
            }
            VirusAppEntity newRec = null;
            for (VirusAppEntity rec : results) {
                if (apkPath.equals(rec.apkPath)) {
                    newRec = rec;
                    break;
                }
            }
            if (newRec != null) {
                results.remove(vae);
            }
        }
    }

    public void uploadSample(String filePath, final String id, final ResultCallback<String> callback) {
        // An empty path or id returns without touching the callback, so the caller gets neither
        // onResult nor onError.
        if (EmptyChecks.isEmptyText(filePath) || EmptyChecks.isEmptyText(id)) {
            return;
        }

        String md5 = DigestUtil.digestFileToHex(new File(filePath), "MD5");
        // The JSON response decides the outcome: a passed success check calls onResult with the
        // same id, and anything else becomes a GuardAntivirusException passed to onError.
        HttpClientHelper.uploadFile(CloudRequestBuilder.buildRequest(md5, id), filePath, new ProgressCallback() {
                    @Override
                    public void onResponse(Object object) {
                        JSONObject result = (JSONObject) object;
                        if (ResponseChecker.isSuccess(result)) {
                            if (callback != null) {
                                callback.onResult(id);
                            }
                        } else {
                            if (callback != null) {
                                callback.onError(new GuardAntivirusException("\u4e0a\u4f20\u5931\u8d25"));
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Transport errors pass through unchanged; with a null callback every
                        // outcome is silently dropped.
                        if (callback != null) {
                            callback.onError(throwable);
                        }
                    }

                    @Override
                    public void onProgress(int percent) {
                        // Upload progress is only logged.
                        Logger2.debug("virus", "upload progress:" + percent);
                    }
                }, null
        );
    }

}
