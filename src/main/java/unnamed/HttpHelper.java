/*
 * Thin entry points for networking: JSON requests go to HttpClientHelper.postJson with no tag, and
 * file downloads start a DownloadTask.
 */
package unnamed;

import android.os.AsyncTask;

import org.json.JSONObject;

public final class HttpHelper {


    /**
     * 请求Json数据
     */
    public static void requestJson(String url, Callback<JSONObject> callback) {
        HttpClientHelper.postJson(url, callback, null);
    }

    /**
     * download file
     */
    public static AsyncTask downloadFile(String url, long length, String destPath, String fileName, ProgressCallback<String> callback) {
        DownloadTask downloadTask = new DownloadTask(url, length, destPath, fileName, callback);
        // AsyncTask.execute returns the task itself, so callers can cancel it; it must be called
        // from the main thread.
        return downloadTask.execute();
    }
}
