/*
 * Implements the two-entry pattern setup: a first pattern of at least four cells is stored as a
 * digit string in firstPattern, and a second pattern must equal it. What happens after a match
 * depends on which flag bit of the delegate's taskType is set, checked in the order 1, 8, 2, 4, so
 * the first bit found wins. Hints and the move to step two go through UnlockStatusUpdater, whose
 * pending callbacks on patternView are removed whenever a new pattern begins.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;

import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.home.common.common_page.TabPageActivity;

import java.util.List;

public final class ImagePatternListener implements PatternListener {
	private final ImageInitDelegate delegate;
	/**
	 * Null means step one; ImageInitDelegate.resetToFirstStep sets it back to null.
	 */
	String firstPattern;

	private UnlockStatusUpdater hintController;

	public ImagePatternListener(ImageInitDelegate delegate) {
		this.delegate = delegate;
		firstPattern = null;
		hintController = new UnlockStatusUpdater(delegate);
	}

	private boolean isFirstInput() {
		return firstPattern == null;
	}

	@Override
	public void onPatternStart() {
		delegate.patternView.removeCallbacks(hintController);
		delegate.hintView.setTextColor(Color.WHITE);
		if (isFirstInput()) {
			delegate.hintView.setText(ResourceUtil.getStringId("al_init_image_first_description"));
		} else {
			delegate.hintView.setText(ResourceUtil.getStringId("al_init_image_second_description"));
		}
	}

	@Override
	public void onPatternDetected(List<PatternCell> cellList) {
		// Patterns of fewer than four cells show an error and leave the current step and
		// firstPattern unchanged.
		if (cellList.size() < 4) {
			hintController.schedule(0, 0L, delegate.patternView.getResources().getString(ResourceUtil.getStringId("al_init_image_first_error_description")));
		} else {
			if (isFirstInput()) {
				// 第一次输入
				firstPattern = patternToString(cellList);
				// Input is disabled here, and this class never re-enables it.
				delegate.patternView.setEnabled(false);
				hintController.postStep(1);
			} else {
				String password = patternToString(cellList);
				// 第二次输入
				if (firstPattern.equals(password)) {
					// 过程：检查两次输入一致–> 密码设置或设置密保完成
					delegate.patternView.clearPattern();
					// Bit 1 saves style 18 and the pattern, then returns to the previous fragment.
					if (BitFlags.hasFlag(delegate.taskType, 1)) {
						SettingsPrefs.setUnlockStyle(18);
						SettingsPrefs.setAppLockerPassword(firstPattern);
						TabPageActivity tabPageActivity = (TabPageActivity) delegate.getAttachedContext();
						tabPageActivity.getSupportFragmentManager().popBackStack();
						StatisticsType.ALPasswordReset.hit();
					} else if (BitFlags.hasFlag(delegate.taskType, 8)) {
						Bundle nextBundle = new Bundle();
						nextBundle.putInt("fragment_task_type", delegate.taskType);
						Parcelable parcelable = delegate.arguments.getParcelable("add_argument");
						if(parcelable!=null){
							nextBundle.putParcelable("add_argument", parcelable);
						}
						nextBundle.putString("init_password", firstPattern);
                        nextBundle.putInt("key_unlock_style", 18);
						((TabPageActivity)delegate.getAttachedContext()).showFragment(SecurityQuestionFragment.class, true, nextBundle, ResourceUtil.getStringId("al_module_name"));
					} else if (BitFlags.hasFlag(delegate.taskType, 2)) {
						// Bit 2 saves style 18 and the pattern, replaces the screen with
						// AppLockFabFragment and resets ScanCountdown.
						SettingsPrefs.setUnlockStyle(18);
						SettingsPrefs.setAppLockerPassword(firstPattern);
						((TabPageActivity)delegate.getAttachedContext()).showFragment(AppLockFabFragment.class, false, null, ResourceUtil.getStringId("al_module_name"));
						ScanCountdown.reset();
					} else if (BitFlags.hasFlag(delegate.taskType, 4)) {
						// Bit 4 saves only the pattern, not the style, and finishes the activity;
						// the return skips resetToFirstStep.
						SettingsPrefs.setAppLockerPassword(firstPattern);
						((TabPageActivity)delegate.getAttachedContext()).finish();
						ScanCountdown.reset();
						return;
					}
					// Reached after bits 1, 8 and 2, or when none is set, so the screen is back at
					// step one if the user returns to it.
					delegate.resetToFirstStep();
				} else {
					// 密码不匹配温提示
					hintController.schedule(0, 0L, delegate.patternView.getResources().getString(ResourceUtil.getStringId("al_init_password_not_identical")));
				}
			}
		}
	}

	/**
	 * Indices are joined with no separator, matching the encoding ImageUnlockDelegate builds, so
	 * the stored password and a later unlock attempt compare as equal strings.
	 */
	private static String patternToString(List<PatternCell> cellList) {
		StringBuilder sb = new StringBuilder();
		List<Integer> num = PatternUtil.toIndexList(cellList);
		for (int i = 0; i < num.size(); i++) {
			sb.append(String.valueOf(num.get(i)));
		}
		return sb.toString();
	}
}
