/*
 * Builds and shows a two-button confirmation dialog that an outside touch does not dismiss and
 * whose key events go to BackKeyBlocker.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;

public final class DialogUtils {
    private static boolean newApi = Build.VERSION.SDK_INT >= 11;

    public static Dialog showConfirmDialog(
            Context context,
            String title,
            String message,
            String negativeButtonText,
            DialogInterface.OnClickListener negativeListerner,
            String positiveButtonText,
            DialogInterface.OnClickListener positiveListener
    ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // From API 11 each label goes to its own button; below it they are swapped, the negative
        // text and listener taking the positive slot and the reverse.
        if (newApi) {
            // A null or empty label leaves that button out.
            if (!TextUtils.isEmpty(positiveButtonText)) {
                builder.setPositiveButton(positiveButtonText, positiveListener);
            }
            if (!TextUtils.isEmpty(negativeButtonText)) {
                builder.setNegativeButton(negativeButtonText, negativeListerner);
            }
        } else {
            if (!TextUtils.isEmpty(negativeButtonText)) {
                builder.setPositiveButton(negativeButtonText, negativeListerner);
            }
            if (!TextUtils.isEmpty(positiveButtonText)) {
                builder.setNegativeButton(positiveButtonText, positiveListener);
            }
        }

        builder.setTitle(title);
        builder.setMessage(message);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new BackKeyBlocker());
        // Any Throwable from show is swallowed and the dialog is returned either way, so callers
        // get it even if it did not appear.
        try {
            dialog.show();
        } catch (Throwable e) {
        }

        return dialog;
    }
}
