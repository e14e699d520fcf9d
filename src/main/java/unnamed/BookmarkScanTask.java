/*
 * Checks browser bookmarks for the scan. It gathers bookmark URLs from three content providers,
 * sends them to a server for checking, and reports progress and a pass or fail result to the
 * listener. The server answer arrives through a callback, and this thread waits on a latch for it
 * with a time limit. The task adds 10 progress points in total either way: 10 at once when no URLs
 * are found, or 5 before the request and 5 after it.
 */
package unnamed;

import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BookmarkScanTask extends ScanTask2 {
    /**
     * Starts true and changes only when a server answer arrives, so a timeout or a network error
     * leaves the check passing.
     */
    boolean hasBookmarks;

    public BookmarkScanTask() {
        super();
        this.hasBookmarks = true;
    }

    @Override
    protected final Void compute() throws Exception {
        return scanBookmarks();
    }

    private Void scanBookmarks() throws Exception {
        BookmarkScanListener listener = (BookmarkScanListener) this.listener;
        if (listener == null) {
            return null;
        }
        try {
            List<String> urls = new ArrayList<>();
            queryBookmarks("content://browser/bookmarks", urls);
            queryBookmarks("content://com.android.chrome.browser/bookmarks", urls);
            queryBookmarks("content://com.android.chrome.ChromeBrowserProvider/bookmarks", urls);
            // With no URLs there is nothing to send, so the check passes without a request.
            if (urls.isEmpty()) {
                listener.onBookmarksChecked(true);
                listener.onProgress(10, true);
            } else {
                listener.onProgress(5, true);
                final CountDownLatch latch = new CountDownLatch(1);
                Callback view = new Callback() {

                    @Override
                    public final void onSuccess2(Object json) {
                        List<UrlScanResult> list = null;
                        Response response = ResponseParser.parse((JSONObject)json);
                        // Any other code or a missing body leaves list null, and the check then
                        // reports false.
                        if (response.code == 200 && response.messageBody != null) {
                            JSONArray array = response.messageBody;
                            int size = array.length();
                            list = new ArrayList<>(size);
                            for (int i = 0; i < size; i++) {
                                JSONObject obj = array.optJSONObject(i);
                                // Entries that are not JSON objects are skipped and do not count
                                // as flagged.
                                if (obj != null) {
                                    UrlScanResult entity = new UrlScanResult();
                                    entity.summary = obj.optString("url");
                                    entity.description = obj.optString("desprition");
                                    list.add(entity);
                                }
                            }
                        }
                        // True only when a status 200 answer held no flagged entries.
                        hasBookmarks = list != null && list.isEmpty();
                        latch.countDown();
                    }

                    @Override
                    public final void onError(Throwable throwable) {
                        // The result is left unchanged, so a failed request reports the starting
                        // value of true.
                        latch.countDown();
                    }
                };
                HttpClientHelper.postJson(RequestJsonBuilder.buildRequestJson(new UrlCheckRequest(urls)), view, null);
                // wait at most 10 seconds for the server's answer
                latch.await(10L, TimeUnit.SECONDS);
                // The outcome of the wait is not checked. After a timeout the check reports
                // whatever hasBookmarks holds, which is true unless the answer came in.
                listener.onProgress(5, true);
                listener.onBookmarksChecked(hasBookmarks);
            }
        } catch (Exception e) {
            // A result is reported before rethrowing, so this check is still counted as finished
            // when the exception propagates.
            listener.onProgress(5, true);
            listener.onBookmarksChecked(hasBookmarks);
            throw e;
        }
        return null;
    }

    /**
     * Adds each non-empty URL from one bookmarks provider to the list and skips URLs already
     * present, so a URL stored in several browsers is sent only once. A null cursor adds nothing.
     */
    private static void queryBookmarks(String uri, List<String> list) {
        Cursor cursor = AppHolder.getContext().getContentResolver().query(Uri.parse(uri), new String[]{"url"}, null, null, null);
        if (cursor != null) {
            Logger2.verbose("Ns", "cursor count:" + cursor.getCount());
            while (cursor.moveToNext()) {
                String url = cursor.getString(cursor.getColumnIndex("url"));
                Logger2.verbose("Ns", "url:" + url);
                if (!EmptyChecks.isEmptyText(url) && !list.contains(url)) {
                    list.add(url);
                }
            }
            cursor.close();
        }
    }
}
