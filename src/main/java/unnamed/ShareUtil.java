/*
 * Opens the system chooser with a plain-text send intent. pendingText holds the text while the
 * start is attempted. It stays set when no app can take the text, until clear runs or the next
 * share replaces it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Shares a text through the system share sheet. clear drops a share still waiting to be sent.
 */
public final class ShareUtil {

    private static String pendingText;

    private ShareUtil() {
    }

    public static synchronized void clear() {
        pendingText = null;
    }

    public static synchronized void share(String text) {
        pendingText = text;
        Context context = AppHolder.getContext();
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(send, null);
        // The chooser may be started from a non-activity context, which requires a new task.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
            pendingText = null;
        } catch (android.content.ActivityNotFoundException e) {
            // On this path pendingText keeps the text, and the toast tells the user that no share
            // app is available.
            ToastManager.getInstance().showMessage("没有可用的分享应用");
        }
    }
}
