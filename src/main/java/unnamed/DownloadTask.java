/*
 * AsyncTask that downloads a URL over HTTP GET into destPath/fileName and reports to a
 * ProgressCallback. onPreExecute removes any old file on the calling thread. doInBackground then
 * streams the body to disk while publishing percentages, and those updates reach onProgress.
 * onPostExecute sends a null result to onError and a path to onSuccess2.
 */
package unnamed;

import android.os.AsyncTask;

import com.soldabex.safe.common.exception.GuardDownloadException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadTask extends AsyncTask<Void, Integer, String> {

    private ProgressCallback<String> callback;
    private long contentLength;
    private String url;
    private String destPath;
    private String fileName;

    public DownloadTask(String url, long contentLength, String destPath, String fileName, ProgressCallback<String> callback) {
        super();
        this.callback = callback;
        this.contentLength = contentLength;
        this.url = url;
        this.destPath = destPath;
        this.fileName = fileName;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        File file = new File(destPath, fileName);
        // Clears a previous download first. If deletion fails, the file is only scheduled for
        // removal at VM exit, but FileOutputStream later truncates it anyway.
        if (file.exists()) {
            if (!file.delete()) {
                file.deleteOnExit();
            }
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        return downloadToFile();
    }

    private String downloadToFile() {
        try {
            URL url = new URL(this.url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(5000);
            conn.setDoInput(true);
            conn.setRequestMethod("GET");
            // Any status other than 200, or a destination directory that cannot be created, falls
            // through to return null and so ends in onError.
            if (conn.getResponseCode() == 200) {
                InputStream is = conn.getInputStream();
                File dir = new File(destPath);
                if (dir.exists() || dir.mkdirs()) {
                    File dest = new File(dir, fileName);
                    FileOutputStream os = new FileOutputStream(dest);
                    byte[] data = new byte[8192];
                    int len = -1;
                    int sumBytes = 0;
                    // Checking isCancelled before each read stops the copy early once the task is
                    // cancelled.
                    while (!isCancelled() && (len = is.read(data)) != -1) {

                        os.write(data, 0, len);
                        // Progress is published only when a positive length was supplied. The 1.0
                        // forces floating point: 4096 of 8192 bytes gives 4096 * 1.0 / 8192 * 100
                        // = 50.
                        if (contentLength > 0) {
                            sumBytes += len;
                            publishProgress((int) (sumBytes * 1.0 / contentLength * 100));
                        }
                    }
                    os.flush();
                    os.close();
                    is.close();
                    return dest.getPath();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null || result.length() == 0) {
            callback.onError(new GuardDownloadException("download failed！"));
        } else {
            callback.onSuccess2(result);
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        callback.onProgress(values[0]);
    }
}
