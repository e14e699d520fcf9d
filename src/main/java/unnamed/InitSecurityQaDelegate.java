/*
 * Screen for setting the security question and answer used with the app lock. onClick handles
 * three ids. The drop-down icon toggles a popup of common questions, and the clear icon empties
 * the answer. The OK button saves the pair and, depending on the task-type flags in the fragment's
 * arguments, either returns or finishes the first-time lock setup. The public view fields and
 * fragment must be assigned before clicks arrive.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.home.common.common_page.TabPageActivity;

import java.util.List;
import java.util.Map;

/**
 * 初始化安全问题
 *
 */
public class InitSecurityQaDelegate extends BaseViewDelegate implements View.OnClickListener {
	//密码问题文案
	public EditText             questionEdit;
	//密码答案文案
	public EditText             answerEdit;
	
	//保护密码问题的控件
	public ImageView            modifyImageView;
	//弹出问题列表的Popup
	public PopupWindow         questionPopup;
	//弹出形式
	public LinearLayout         questionLayout;
	//输入法显示隐藏工具
	public InputMethodManager      inputMethodManager;
	public SecurityQuestionFragment fragment;
	
	@Override
	protected int getLayoutId () {
		return SkinResources.getLayoutId("al_init_security_qa_layout");
	}
	
	/**
	 * Hides the keyboard for whichever view has focus; with no focused view nothing happens.
	 */
	public void hideKeyboard() {
		if( inputMethodManager.isActive()){
			View view = ((Activity)getAttachedContext()).getCurrentFocus();
			if(view != null) {
				inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		final int id = v.getId();
		if (id == SkinResources.getId("private_set_modify_imageView")) {//选择常用问题列表
			if (questionPopup.isShowing()){
				questionPopup.dismiss();
			} else {
				questionPopup.showAsDropDown(modifyImageView);
				questionPopup.showAsDropDown(questionLayout);
			}
		} else if (id == SkinResources.getId("privacy_bottom_btn_ok")) {
			// Both fields need at least one character; text made only of spaces still passes.
			if (questionEdit.getText().length() != 0 && answerEdit.getText().length() != 0) {
				Bundle argument = fragment.getArguments();
				int taskType = argument.getInt("fragment_task_type");
				// Flag 16 is tested before flag 8, so a task type with both only resets the
				// question and answer.
				if (BitFlags.hasFlag(taskType, 16)) {//重设隐私保护问题
					SettingsPrefs.setProLockSafeQuestion(questionEdit.getText().toString());
					SettingsPrefs.setProLockSafeAnswer(answerEdit.getText().toString());
					fragment.getFragmentManager().popBackStack();
					StatisticsType.ALSecurityQAReset.hit();
				} else if (BitFlags.hasFlag(taskType, 8)){
					String initPassword = argument.getString("init_password");
					// getInt gives 0 for a missing key, and 0 leaves the stored unlock style
					// unchanged.
					int unlockMode = argument.getInt("key_unlock_style");
					//传递解锁方式
					if (unlockMode != 0) {
						SettingsPrefs.setUnlockStyle(unlockMode);
					}
					//存储解锁密码
					if (!TextUtils.isEmpty(initPassword)) {
						SettingsPrefs.setAppLockerPassword(initPassword);
					}
					// Marks first-time setup as done before the question pair is saved.
					SettingsPrefs.setFirstInProgramLock(false);
					SettingsPrefs.setProLockSafeQuestion(questionEdit.getText().toString());
					SettingsPrefs.setProLockSafeAnswer(answerEdit.getText().toString());
					// Flag 128 adds the pending app to the locked list if one was passed, then
					// just closes. Otherwise a new TabPageActivity opens on the app lock list and
					// this one finishes.
					if (BitFlags.hasFlag(taskType, 128)) {//加锁应用
						AppLockEntry addArgument = fragment.getArguments().getParcelable("add_argument");
						if (addArgument != null) {
							LockedAppDao.getInstance().insertLockedApp(addArgument);
						}
						( (TabPageActivity) getAttachedContext()).finish();
					} else {
						final TabPageActivity activity = (TabPageActivity) getAttachedContext();
						Intent intent = new Intent(activity, TabPageActivity.class);
						intent.putExtra("title", SkinResources.getStringId("al_module_name"));
						intent.putExtra("launchFragment", AppLockFabFragment.class);
						activity.startActivity(intent);
						activity.finish();
					}
				}
			} else {
				// Shown when either field is empty.
				ToastManager.getInstance().showMessage("输入不能为空");
			}
		} else if (id == SkinResources.getId("privacy_clear_imageview")) {
			answerEdit.setText("");
		}
	}

	/**
	 * 选中常用问题：填入问题输入框并关闭列表
	 */
	static final class QuestionItemClickListener implements AdapterView.OnItemClickListener {
		private final InitSecurityQaDelegate delegate;
		private final List<Map<String, String>> questions;

		QuestionItemClickListener(InitSecurityQaDelegate delegate, List<Map<String, String>> questions) {
			this.delegate = delegate;
			this.questions = questions;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// position indexes the questions list directly, so the list must line up with the
			// popup's rows.
			delegate.questionPopup.dismiss();
			delegate.questionEdit.setText(questions.get(position).get("share_key"));
			delegate.answerEdit.requestFocus();
		}
	}
}
