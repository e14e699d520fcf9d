/*
 * Pairs an AlertDialog with a JsEvaluator so that button handlers built around it can reach both;
 * it holds only these references and has no logic.
 */
package unnamed;

import android.app.AlertDialog;

/**
 * The question dialog of a sign-in page and the script runner of that page, whose activity the
 * dialog's buttons act on.
 */
final class AuthDialogHandler {
    final AlertDialog dialog;
    final JsEvaluator caller;

    AuthDialogHandler(AlertDialog dialog, JsEvaluator caller) {
        this.dialog = dialog;
        this.caller = caller;
    }
}
