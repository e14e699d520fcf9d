/*
 * Screen for setting a text password. Two fields take the password and its confirmation, a
 * checkbox toggles plain-text display, and the confirm button validates the input. It then
 * continues the flow chosen by bit flags in taskType. taskType, arguments and inputMethodManager
 * are public fields that must be set before onClick or hideKeyboard run. Flags are tested in the
 * order 1, 8, 2, 4, and only the first match acts.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.home.common.common_page.TabPageActivity;

public class InitNumberPasswordDelegate extends BaseViewDelegate
		implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	//密码输入框
	public EditText             passwordEdit;
	//密码确认框
	public EditText             confirmEdit;
	//隐藏密码的显示方式
	private PasswordTransformationMethod passwordTransformation;
	
	//输入法管理
	public InputMethodManager inputMethodManager;
	
	//任务类型
	public int                    taskType;
	
	//传入的参数
	public Bundle                  arguments;
	
	@Override protected int getLayoutId () {
		return SkinResources.getLayoutId("al_init_number_unlock_layout");
	}
	
	/**
	 * 隐藏输入法.
	 */
	public void hideKeyboard() {
		if( inputMethodManager.isActive()){
			inputMethodManager.hideSoftInputFromWindow(passwordEdit.getWindowToken(), 0);
		}
	}
	
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Caret positions are saved before the transformation changes and restored after it, so
		// the cursor stays where it was.
		int posPwd = passwordEdit.getSelectionEnd();
		int posConfirm = confirmEdit.getSelectionEnd();
		if (isChecked) {
			// A null transformation shows the typed characters as plain text.
			passwordEdit.setTransformationMethod(null);
			confirmEdit.setTransformationMethod(null);
		}
		else {
			// One PasswordTransformationMethod is created lazily and shared by both fields.
			if (passwordTransformation == null) {
				passwordTransformation = new PasswordTransformationMethod();
			}
			passwordEdit.setTransformationMethod(passwordTransformation);
			confirmEdit.setTransformationMethod(passwordTransformation);
		}
		passwordEdit.setSelection(posPwd);
		confirmEdit.setSelection(posConfirm);
	}
	
	@Override
	public void onClick(View v) {
		String pwdStr = passwordEdit.getText().toString();
		String confirmPwdStr = confirmEdit.getText().toString();
		// Length is checked first, so a short password reports only that error even if the
		// confirmation is empty or differs. Example: "12345" fails, "123456" passes.
		if (pwdStr.length() < 6) {
			ToastUtils.showToast(SkinResources.getStringId("al_password_length_short"));
		}
		else {
			//确认密码为空
			if (TextUtils.isEmpty(confirmPwdStr)) {
				ToastUtils.showToast(SkinResources.getStringId("al_password_can_not_null"));
			}
			else if (pwdStr.equals(confirmPwdStr)) {
				// A taskType with none of the four flags makes a matching pair do nothing. Flag 1
				// stores the password with unlock style 33 and returns to the previous fragment.
				if (BitFlags.hasFlag(taskType, 1))
				{
					//当前是修改密码的流程
					SettingsPrefs.setUnlockStyle(33);
					SettingsPrefs.setAppLockerPassword(pwdStr);
					((TabPageActivity) getAttachedContext()).getSupportFragmentManager().popBackStack();
					StatisticsType.ALPasswordReset.hit();
				}
				else if (BitFlags.hasFlag(taskType, 8))
				{
					//跳转到安全问题设置
					Bundle argument = new Bundle();
					// add_argument is forwarded only when present; arguments must be non-null
					// here.
					Parcelable addArgument = arguments.getParcelable("add_argument");
					if (addArgument != null) {
						argument.putParcelable("add_argument", addArgument);
					}
					argument.putInt("fragment_task_type", taskType);
					// For flag 8 the password is not saved yet. It travels to
					// SecurityQuestionFragment together with the task type and unlock style 33,
					// and InitSecurityQaDelegate stores it there.
					argument.putString("init_password", pwdStr);
					//传递解锁方式
					argument.putInt("key_unlock_style", 33);
					((TabPageActivity) getAttachedContext()).showFragment(SecurityQuestionFragment.class, true, argument, SkinResources.getStringId("al_module_name"));
				}
				else if (BitFlags.hasFlag(taskType, 2))
				{
					//初次进入程序锁的文字密码解锁
					//直接显示应用锁本来内容
					SettingsPrefs.setUnlockStyle(33);
					// Flag 2 saves the password, replaces the screen with the app lock list and
					// resets the countdown.
					SettingsPrefs.setAppLockerPassword(pwdStr);
					( (TabPageActivity) getAttachedContext()).showFragment(AppLockFabFragment.class, false, null, SkinResources.getStringId("al_module_name"));
					ScanCountdown.reset();
				}
				else if (BitFlags.hasFlag(taskType, 4))
				{
					hideKeyboard();
					// Flag 4 saves the password without changing the unlock style, then closes the
					// activity.
					SettingsPrefs.setAppLockerPassword(pwdStr);
					((TabPageActivity) getAttachedContext()).finish();
					ScanCountdown.reset();
				}
			}
			else {
				// On a mismatch both fields are cleared, so both must be typed again.
				passwordEdit.setText("");
				confirmEdit.setText("");
				ToastUtils.showToast(SkinResources.getStringId("al_init_password_not_identical"));
			}
		}
	}
}
