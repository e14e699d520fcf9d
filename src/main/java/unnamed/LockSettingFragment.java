/*
 * Sets up the lock settings screen: fetches the style and value views into the
 * LockSettingDelegate, which handles the clicks and seek bar changes, and fills the seek bars and
 * labels from SettingsPrefs. onResume redraws the two style items so the saved unlock style shows
 * as enabled each time the screen returns.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.soldabex.safe.base.databind.DataBinder;

public class LockSettingFragment extends BindableFragment {
    @Override
    public final DataBinder createDataBinder() {
        return new LockSettingBinder();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LockSettingDelegate delegate = (LockSettingDelegate) this.viewDelegate;

        delegate.picItem = (TextView) delegate.get(ResourceHelper.getViewId("pro_lock_setting_image_style_tv"));
        delegate.textItem = (TextView) delegate.get(ResourceHelper.getViewId("pro_lock_setting_text_style_tv"));
        // The delegate itself listens to both style items and the security question reset control.
        delegate.setOnClickListener(delegate, new int[]{ResourceHelper.getViewId("pro_lock_setting_image_style_tv"),
                ResourceHelper.getViewId("pro_lock_setting_text_style_tv"),
                ResourceHelper.getViewId("pro_lock_setting_safe_question_reset_scb")});

        SeekBar unlockRetryTimes = (SeekBar) delegate.get(ResourceHelper.getViewId("pro_lock_setting_retry_times_skb"));
        SeekBar unlockWaitingTime = (SeekBar) delegate.get(ResourceHelper.getViewId("pro_lock_setting_wait_time_skb"));

        // Listeners are set before setProgress, so the initial progress also reaches the
        // delegate's change callback, with fromUser false.
        unlockRetryTimes.setOnSeekBarChangeListener(delegate);
        unlockWaitingTime.setOnSeekBarChangeListener(delegate);

        // The bars are zero-based: a stored limit of 3 retries shows as progress 2, and a wait of
        // 30 shows as 29.
        unlockRetryTimes.setProgress(SettingsPrefs.getUnlockMaxTimes() - 1);
        unlockWaitingTime.setProgress(SettingsPrefs.getNextUnlockWaitingTime() - 1);

        delegate.retryTimesValue = (TextView) delegate.get(ResourceHelper.getViewId("pro_lock_setting_retry_times_tv"));
        // Labels format the stored values themselves, not the bar progress, into their strings.
        delegate.retryTimesValue.setText(delegate.getAttachedContext().getResources().getString(ResourceHelper.getStringId("al_input_pwd_times"), SettingsPrefs.getUnlockMaxTimes()));

        delegate.waitingTimeValue = (TextView) delegate.get(ResourceHelper.getViewId("pro_lock_setting_wait_time_tv"));
        delegate.waitingTimeValue.setText(delegate.getAttachedContext().getResources().getString(ResourceHelper.getStringId("al_wait_time"), SettingsPrefs.getNextUnlockWaitingTime()));
    }

    @Override
    public void onResume() {
        super.onResume();
        LockSettingDelegate delegate = (LockSettingDelegate) this.viewDelegate;

        // 18: image style, 33: text style
        switch (SettingsPrefs.getUnlockStyle()) {
            case 18:
                delegate.picItem.setCompoundDrawablesWithIntrinsicBounds(0, ResourceHelper.getDrawableId("al_setting_image_style_enabled"), 0, 0);
                delegate.textItem.setCompoundDrawablesWithIntrinsicBounds(0, ResourceHelper.getDrawableId("al_setting_text_style_unenabled"), 0, 0);
                break;
            case 33:
                delegate.picItem.setCompoundDrawablesWithIntrinsicBounds(0, ResourceHelper.getDrawableId("al_setting_image_style_unenabled"), 0, 0);
                delegate.textItem.setCompoundDrawablesWithIntrinsicBounds(0, ResourceHelper.getDrawableId("al_setting_text_style_enabled"), 0, 0);
                break;
        }
    }

    @Override
    protected final Class<LockSettingDelegate> getDelegateClass() {
        return LockSettingDelegate.class;
    }
}
