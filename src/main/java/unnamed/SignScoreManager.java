/*
 * Singleton, created on first use, that asks for the user's sign-in score and shows the result.
 * queryScore sends a strategy query for the stored phone number, and SignScoreCallback passes the
 * reply to the given handler. showScoreTip takes the parsed entity and, for a non-zero score,
 * shows a toast for type 0 or a dialog on the top activity for type 1.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.home.main.unicom_ln.score.entities.UserSignEntity;

public final class SignScoreManager {
	public static SignScoreManager instance = null;

	/**
	 * Creates the instance on the first call and returns that same instance afterwards.
	 */
	public static SignScoreManager getInstance() {
		if (instance == null) {
			instance = new SignScoreManager();
		}
		return instance;
	}

	public final void queryScore(WeakHandler handler, String strategyId) {
		String phone = HeartPreferences.getInstance().getSelfPhone();
		// No request is sent when the network is unavailable or the stored phone is the literal
		// text "null".
		if ((!Network.isNetworkAvailable(AppHolder.getContext())) || (phone.equals("null"))) {
			return;
		}
		HttpHelper.requestJson(ServerApi.queryStrategy(phone, strategyId), new SignScoreCallback(this, handler));
	}
	
	public final void showScoreTip(UserSignEntity userSignEntity) {
		int score = userSignEntity.getScore();
		int sum = userSignEntity.getSum();
		int ranking = userSignEntity.getSort();
		// A zero score shows nothing, and so does any type other than 0 or 1.
		if (score != 0) {
			switch (userSignEntity.getType()) {
			case 0:
				Toast.makeText(AppHolder.getContext(), SkinManager.getCurrentSkin(AppHolder.getContext()).getString("get_score_for_user_activity_score", score),
						Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Activity topActivity = ActivityStack.getInstance().getTopActivity();
				// Without a top activity the dialog is skipped and nothing is shown.
				if (topActivity != null) {
					LoadingDialogBuilder showSizedDialog = new LoadingDialogBuilder(topActivity);
					showSizedDialog.setTitle(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("Tips"));
					// The message is filled with the score, the sum and the ranking, in that
					// order.
					showSizedDialog.setMessage(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("get_score_for_user", score, sum, ranking));
					showSizedDialog.setPositiveButton(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("point_rank"), new ScoreTipConfirmListener(this, showSizedDialog,topActivity));
					showSizedDialog.setNegativeButton(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("miss_call_remark_prompt_off"), new ScoreTipDismissListener(this, showSizedDialog));
					showSizedDialog.showSizedDialog();
				}
				break;
			default:
				break;
			}
		}
	}
}
