/*
 * Pattern unlock screen: each drawn pattern is turned into the same digit string that
 * ImagePatternListener stores and compared with the saved app-lock password. A match calls
 * finishUnlock and a mismatch calls onWrongPassword, both inherited from UnlockBaseDelegate. The
 * overrides showWrongHint, lockOut, onTick, onFinish and disableInput supply the view changes for
 * wrong attempts and the lockout countdown.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.soldabex.safe.component.ui.LockPatternView;
import com.soldabex.safe.lt.R;

import java.util.List;

/**
 * 文件作用：图片解锁行为
 */

public class ImageUnlockDelegate extends UnlockBaseDelegate implements PatternListener {

	private TextView hintView;
	LockPatternView patternView;
	
	/**
	 * Clears the error pattern and re-enables input after an error.
	 */
	private Runnable resetPatternTask = new Runnable() {
        @Override
        public void run() {
            patternView.clearPattern();
            patternView.setEnabled(true);
        }
    };
    
    @Override
    protected int getLayoutId() {
        return ResourceUtil.getLayoutId("al_image_unlock_layout");
    }

    @Override
    public final void start(int remainingAttempts, String msg, Bundle args) {
        // Views are bound and the listener set before super.start, so hintView and patternView
        // exist for the overrides.
        hintView = (TextView) get(ResourceUtil.getId("ugesturepwd_unlock_text"));
        patternView = (LockPatternView) get(ResourceUtil.getId("open_unlock_lockview"));
        patternView.setLineColor(Color.parseColor("#8cb25e"));
        patternView.setShowtype(1);
        patternView.setOnPatternListener(this);

        super.start(remainingAttempts, msg, args);
    }

	@Override
	public void onPatternStart() {
		// Drops a pending reset so it cannot wipe the pattern the user has just started drawing.
		patternView.removeCallbacks(resetPatternTask);
	}

	@Override
	public void onPatternDetected(List<PatternCell> patternCells) {
		StringBuilder sb = new StringBuilder();
		List<Integer> num = PatternUtil.toIndexList(patternCells);
		for (int i = 0; i < num.size(); i++) {
			sb.append(String.valueOf(num.get(i)));
		}
		String pwd = sb.toString();
		// Each cell adds at least one digit, so fewer than four cells give fewer than four
		// characters; this error does not go through onWrongPassword, so it uses up no attempt.
		if (pwd.length() < 4) {
			showError(hintView.getResources().getString(R.string.al_init_image_first_error_description));
		} else {
			// An unset password is the empty string and can never match here, because pwd has at
			// least four characters.
			if (pwd.equals(SettingsPrefs.getAppLockerPassword())) {
				finishUnlock();
			} else {
				onWrongPassword();
			}
		}
	}

	/**
	 * 在hint处显示错误消息
	 */
	private void showError(String error) {
		hintView.setTextColor(Color.RED);
		hintView.setText(error);
		patternView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
		patternView.setEnabled(false);
		// Input stays locked for 500 ms with the wrong pattern shown, then resetPatternTask
		// restores it.
		patternView.postDelayed(resetPatternTask, 500L);
	}

	@Override
	public void showInputHint() {
		hintView.setTextColor(Color.WHITE);
		hintView.setText(ResourceUtil.getStringId("al_patter_input_hint"));
	}

	@Override
	protected final void showWrongHint() {
		// The inherited remainingAttempts fills the placeholder in the incorrect-password text.
		showError(hintView.getResources().getString(ResourceUtil.getStringId("al_input_password_incorrect_hint"), remainingAttempts));
	}

	@Override
    protected void lockOut() {
        patternView.setEnabled(false);
        patternView.clearPattern();
    }


	@Override
	public void onTick(long millisUntilFinished) {
		// Seconds come from integer division: 15500 ms left shows 15, alongside the configured
		// maximum number of tries.
		hintView.setText(hintView.getResources().getString(ResourceUtil.getStringId("al_password_incorrect_ticktock"), SettingsPrefs.getUnlockMaxTimes(), millisUntilFinished / 1000));
	}

	@Override
    public void onFinish() {
        // After the countdown, input is re-enabled and the normal hint restored in white.
        super.onFinish();
        patternView.setEnabled(true);
        hintView.setTextColor(Color.WHITE);
        hintView.setText(ResourceUtil.getStringId("al_patter_input_hint"));
    }

    @Override
    public void disableInput() {
        patternView.setEnabled(false);
        hintView.setTextColor(Color.RED);
    }
}
