/*
 * Positive button of the score tip dialog built in SignScoreManager.showScoreTip. It dismisses the
 * dialog, then opens PointsDetailFragment from the activity that was on top when the dialog was
 * built.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

final class ScoreTipConfirmListener implements View.OnClickListener {
    final SignScoreManager manager;
    final LoadingDialogBuilder dialogBuilder;
    final Activity activity;

    ScoreTipConfirmListener(SignScoreManager signScoreManager, LoadingDialogBuilder loadingDialogBuilder, Activity activity2) {
        this.manager = signScoreManager;
        this.dialogBuilder = loadingDialogBuilder;
        this.activity = activity2;
    }

    @Override
    public final void onClick(View view) {
        this.dialogBuilder.dialog.dismiss();
        ActivityNavigator.startActivity(this.activity, PointsDetailFragment.class);
    }
}
