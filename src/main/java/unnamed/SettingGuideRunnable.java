/*
 * Shows a phone settings guide once, choosing the guide activity by two device checks, and marks
 * it shown before launching from the top of the activity stack.
 */
package unnamed;

import android.content.Intent;

import com.soldabex.safe.home.common.setting_guide.OppoSettingGuideActivity;
import com.soldabex.safe.home.common.setting_guide.SettingGuideActivity;

public final class SettingGuideRunnable implements Runnable {
    final TrafficQueryHelper owner;

    public SettingGuideRunnable(TrafficQueryHelper owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (DeviceChecks.isHuawei() && AppSettings.shouldShowPhoneSettingGuide()) {
            AppSettings.markPhoneSettingGuideShown();
            Intent intent = new Intent(ActivityStack.getInstance().getTopActivity(), SettingGuideActivity.class);
            AppNavigator.getInstance();
            AppNavigator.startActivity2(intent);
        }
        // A second device check, separate from the first and not an else branch, using the same
        // shown-once setting and a different guide activity.
        if (DeviceChecks.isOppoR9m() && AppSettings.shouldShowPhoneSettingGuide()) {
            AppSettings.markPhoneSettingGuideShown();
            Intent intent = new Intent(ActivityStack.getInstance().getTopActivity(), OppoSettingGuideActivity.class);
            AppNavigator.getInstance();
            AppNavigator.startActivity2(intent);
        }
    }
}
