/*
 * Negative button of the score tip dialog from SignScoreManager.showScoreTip; it dismisses the
 * dialog and does nothing else.
 */
package unnamed;

import android.view.View;

final class ScoreTipDismissListener implements View.OnClickListener {
    final SignScoreManager manager;
    final LoadingDialogBuilder dialogBuilder;

    ScoreTipDismissListener(SignScoreManager scoreManager, LoadingDialogBuilder loadingDialogBuilder) {
        this.manager = scoreManager;
        this.dialogBuilder = loadingDialogBuilder;
    }

    @Override
    public final void onClick(View view) {
        this.dialogBuilder.dialog.dismiss();
    }
}
