/*
 * Callback that also receives progress; DownloadTask passes whole percentages here.
 */
package unnamed;

public interface ProgressCallback<T> extends Callback<T> {
    void onProgress(int progress);
}
