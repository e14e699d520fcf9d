/*
 * Dialog button handler that marks the client as allowed to proceed, continues the pending SSL
 * error handler, then closes the dialog.
 */
package unnamed;

import android.content.DialogInterface;

final class SslProceedListener implements DialogInterface.OnClickListener {
    final SslErrorPrompt handler;

    SslProceedListener(SslErrorPrompt handler) {
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int which) {
        handler.client.proceedAllowed = true;
        this.handler.errorHandler.proceed();
        dialog.dismiss();
    }
}
