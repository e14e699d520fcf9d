/*
 * Lock settings screen. Two seek bars set the retry limit and the wait time after too many wrong
 * passwords. Three text items open the pattern-password, text-password or security-question
 * screens inside TabPageActivity. Seek bar values are saved only when a drag ends, not while it
 * moves. The public TextView fields must be set before the callbacks run.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.home.common.common_page.TabPageActivity;

public class LockSettingDelegate extends BaseViewDelegate implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    
    public TextView         picItem;
    public TextView         textItem;
    public TextView         retryTimesValue;
    public TextView        waitingTimeValue;
    
    @Override
    protected int getLayoutId() {
        return SkinResources.getLayoutId("al_setting_layout");
    }
    
    /**
     * Left empty so nothing is saved mid-drag; onStopTrackingTouch does the saving.
     */
    @Override
    public void onProgressChanged(
            SeekBar seekBar, int progress, boolean fromUser)
    {}
    
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}
    
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Progress is zero-based, so one is added: progress 0 stores 1 and progress 4 stores 5.
        // The stored value is therefore never below 1.
        final int value = seekBar.getProgress() + 1;
        final int id = seekBar.getId();
        if (id == SkinResources.getId("pro_lock_setting_retry_times_skb")) {
            SettingsPrefs.setUnlockMaxTimes(value);
            // The stored value fills the placeholder of the al_input_pwd_times string.
            retryTimesValue.setText(getAttachedContext().getResources()
                    .getString(SkinResources.getStringId("al_input_pwd_times"), value));
            StatisticsType.ALPwdInputRetryTimesLimitSet.hit();
        } else if (id == SkinResources.getId("pro_lock_setting_wait_time_skb")) {
            SettingsPrefs.setNextUnlockWaitingTime(value);
            ScanCountdown.reset();
            waitingTimeValue.setText(getAttachedContext().getResources()
                    .getString(SkinResources.getStringId("al_wait_time"), value));
            StatisticsType.ALPwdWrongWaitingTime.hit();
        }
    }
    
    @Override
    public void onClick(View view) {
        final TabPageActivity activity = (TabPageActivity) getAttachedContext();
        final Bundle argument = new Bundle();
        final int id = view.getId();
        if (id == SkinResources.getId("pro_lock_setting_image_style_tv")) {
            // Both password screens receive task type 1; in InitNumberPasswordDelegate that flag
            // saves the password and pops the back stack.
            argument.putInt("fragment_task_type", 1);
            activity.showFragment(GesturePasswordFragment.class, true, argument,
                    SkinResources.getStringId("al_set_unlock_password"));
        } else if (id == SkinResources.getId("pro_lock_setting_text_style_tv")) {
            argument.putInt("fragment_task_type", 1);
            activity.showFragment(SetPasswordFragment.class, true, argument,
                    SkinResources.getStringId("al_set_unlock_password"));
        } else if (id == SkinResources.getId("pro_lock_setting_safe_question_reset_scb")) {
            // Task type 16 is the flag InitSecurityQaDelegate treats as resetting only the
            // question and answer.
            argument.putInt("fragment_task_type", 16);
            activity.showFragment(SecurityQuestionFragment.class, true, argument,
                    SkinResources.getStringId("al_forget_password"));
        }
    }
}
