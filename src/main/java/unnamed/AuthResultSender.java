/*
 * Sets the activity's result to RESULT_CANCELED, with the parsed url as data. The result reaches
 * the starter only once the activity finishes, and this method leaves that to the caller.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Hands the result url of a sign-in back to whoever started the sign-in page, as the page's
 * result (cancelled, with the url as data).
 */
final class AuthResultSender {
    private AuthResultSender() {
    }

    static void send(Activity activity, String url) {
        Intent data = new Intent();
        data.setData(Uri.parse(url));
        activity.setResult(Activity.RESULT_CANCELED, data);
    }
}
