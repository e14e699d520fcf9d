/*
 * Static helpers that build and show LoadingDialogBuilder dialogs with preset content and flags.
 */
package unnamed;

import android.app.Activity;

/**
 * Ready-made dialogs.
 */
public final class DialogFactory {
    private DialogFactory() {
    }

    /** Shows a non-cancelable "please wait" dialog over the activity and returns it for dismissal. */
    public static LoadingDialogBuilder showLoadingDialog(Activity activity) {
        LoadingDialogBuilder builder = new LoadingDialogBuilder(activity);
        builder.setMessage("请稍候...");
        // Back press will not close it, so the caller has to dismiss the returned builder's dialog
        // itself.
        builder.cancelable = false;
        builder.show();
        return builder;
    }
}
