/*
 * Runs on the thread that created it, AppDetailFragment's UI thread, and applies a rating result:
 * message 0 means the server accepted the rating, 1 means it failed. On success it adds the
 * rating's bit (1 like, 2 normal, 4 unlike) to the stored state, shows the matching count plus
 * one, clears the pending rating and re-reads the state. Both outcomes dismiss the progress
 * dialog.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class EvaluateHandler extends Handler {
    
    final AppDetailFragment fragment;

    EvaluateHandler(AppDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // For example, state 2 plus a like stores 3. The entity's like count itself is not
                // incremented; only the shown text changes.
                if (fragment.pendingEvaluation.equals("like")) {
                    // 喜欢
                    SoftManagerPrefs.setEvaluation(fragment.entity.packageName,
                                                   fragment.evaluationState + 1);
                    fragment.likeCountText.setText(SkinManager.getCurrentSkin(
                            AppHolder.getContext()).formatString(
                            "soft_manager_like_num", (fragment.entity.like + 1) + ""));
                } else if (fragment.pendingEvaluation.equals("normal")) {
                    // 无所谓
                    SoftManagerPrefs.setEvaluation(fragment.entity.packageName,
                                                   fragment.evaluationState + 2);
                    fragment.generalCountText.setText(SkinManager.getCurrentSkin(
                            AppHolder.getContext()).formatString("soft_manager_general_num",
                                                                    (fragment.entity.general + 1) + ""));
                } else if (fragment.pendingEvaluation.equals("unlike")) {
                    // 讨厌
                    SoftManagerPrefs.setEvaluation(fragment.entity.packageName,
                                                   fragment.evaluationState + 4);
                    fragment.dislikeCountText.setText(SkinManager.getCurrentSkin(fragment.getContext())
                                                            .formatString("soft_manager_dislike_num",
                                                               (fragment.entity.dislike + 1) + ""));
                }
                // Re-reading from SoftManagerPrefs makes the next click's checks use the stored
                // bits.
                fragment.pendingEvaluation = "";
                fragment.evaluationState = SoftManagerPrefs.getEvaluation(fragment.entity.packageName);
                fragment.progressDialog.dismiss();
                break;
            case 1:
                // pendingEvaluation is left set here; onClick clears it on the next click.
                Toast.makeText(fragment.activity,
                               SkinManager.getCurrentSkin(fragment.getContext()).getString(
                                       "evaluate_app_failure"), Toast.LENGTH_SHORT).show();
                fragment.progressDialog.dismiss();
                break;
        }
    }

}
