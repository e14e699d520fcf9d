/*
 * Numeric unlock screen built on UnlockBaseDelegate. start looks up the password field and hint
 * and wires the edit listener. The base class then decides whether input starts disabled because
 * the shared countdown is running. Each completed entry is compared with the stored app-lock
 * password. A match runs finishUnlock; a miss clears the field and spends an attempt through
 * onWrongPassword. During a lockout onTick shows the seconds left, and onFinish re-enables the
 * field.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.soldabex.safe.component.ui.SecurityPasswordEditText;

public class NumberUnlockDelegate extends UnlockBaseDelegate implements CountdownListener,
		             OnEditTextListener {
	//密码输入控件
	public SecurityPasswordEditText passwordEdit;
	
	public InputMethodManager inputMethodManager;
	
	private int wrongCount;
	
	private TextView hintView;
	
	@Override protected int getLayoutId () {
		return SkinResources.getLayoutId("al_number_unlock_layout");
	}
	
	@Override
	public final void start(
			int taskType, String packageName, Bundle addAppBundle)
	{
		// The views are found here, so start must run before any other method that uses them.
		passwordEdit = (SecurityPasswordEditText) get(SkinResources.getId("pwd_edittext"));
		hintView = (TextView) get(SkinResources.getId("input_password_incorrect_hint_tv"));
		
		inputMethodManager = (InputMethodManager) getAttachedContext()
				.getSystemService(Activity.INPUT_METHOD_SERVICE);

		passwordEdit.pwdOne.requestFocus();
		
		passwordEdit.setOnEditTextListener(this);
		// The base start may call disableInput or showInputHint, which need hintView and
		// passwordEdit, so this call comes last.
		super.start(taskType, packageName, addAppBundle);
	}
	
	@Override
	public final void disableInput() {
		passwordEdit.setEnabled(false);
		hintView.setTextColor(Color.RED);
	}
	
	@Override
	public final void showInputHint() {
		hintView.setTextColor(Color.WHITE);
		hintView.setText(SkinResources.getStringId("al_please_input_password"));
	}
	
	public void hideKeyboard() {
		if( inputMethodManager.isActive ()){
			inputMethodManager.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
		}
	}
	
	@Override
	public final void removeListener() {
		super.removeListener();
		hideKeyboard();
	}
	
	@Override
	public final void onEditText(int tEvent, String message) {
		// Only event type 1 is handled; other types are ignored.
		if (tEvent == 1) {
			if (message.equals(SettingsPrefs.getAppLockerPassword())) {
				finishUnlock();
			} else {//密码错误
				passwordEdit.clearAll();
				hintView.setTextColor(Color.RED);
				// wrongCount keeps growing across lockouts; it is read only for the lockOut
				// message.
				wrongCount++;
				onWrongPassword();
			}
		}
	}
	
	/**
	 * 密码错误，提示用户.
	 */
	@Override
	protected final void showWrongHint () {
		hintView.setVisibility(View.VISIBLE);
		hintView.setText(getAttachedContext().getResources()
				.getString(SkinResources.getStringId("al_input_password_incorrect_hint"), remainingAttempts));
	}
	
	
	@Override
	protected final void lockOut () {
		hideKeyboard();
		hintView.setText(getAttachedContext().getString(SkinResources.getStringId("al_password_incorrect_ticktock"), wrongCount, SettingsPrefs.getNextUnlockWaitingTime()));
		passwordEdit.setEnabled(false);
		passwordEdit.clearAll();
	}
	
	/**
	 * 错误输入次数超过规定次数，需要等待一段时间.
	 */
	@Override public final void onTick (long millisUntilFinished) {
		// Integer division truncates, so 5999 ms shows as 5 seconds.
		hintView.setText(getAttachedContext().getString(SkinResources.getStringId("al_password_incorrect_ticktock"), SettingsPrefs.getUnlockMaxTimes(), millisUntilFinished / 1000));
	}
	
	/**
	 * 等待倒计时结束，重置当前界面.
	 */
	@Override public final void onFinish () {
		// The base call restores remainingAttempts to the stored limit before the field is
		// re-enabled.
		super.onFinish();
		passwordEdit.setEnabled(true);
		hintView.setTextColor(Color.WHITE);
		hintView.setText(SkinResources.getStringId("al_please_input_password"));
	}
}
