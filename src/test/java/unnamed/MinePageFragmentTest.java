/*
 * Hosts MinePageFragment in TabPageActivity and checks its switches and entries. The voice and
 * shake boxes must each flip only their own saved setting. The notification box must post the
 * resident notification and show as checked on a fresh screen built from the same intent. The
 * feedback and about entries must start their activities.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.component.ui.SettingCheckBox;
import com.soldabex.safe.home.common.about.AboutUsActivity;
import com.soldabex.safe.home.common.common_page.TabPageActivity;
import com.soldabex.safe.module.feedback.presenter.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MinePageFragmentTest {

    @Test
    public void switchesAreSavedAndEntriesOpenTheirPages() throws Exception {
        AppRun.gateway();
        AppHolder.instance.init();
        Intent intent = new Intent(AppHolder.getContext(), TabPageActivity.class);
        intent.putExtra("launchFragment", MinePageFragment.class);
        Activity mine = Robolectric.buildActivity(TabPageActivity.class, intent).setup().get();
        AppRun.run(500);

        // The current values are read first, so the test works whatever state earlier runs saved.
        boolean voice = MyFragmentSettings.isVoiceEnabled();
        boolean shake = MyFragmentSettings.isShakeEnabled();
        AppRun.click(mine.findViewById(id("cb_voice_setting")));
        AppRun.run(600);
        assertNotEquals(voice, MyFragmentSettings.isVoiceEnabled());
        // Shake must stay as it was, which shows that each box writes only its own setting.
        assertEquals(shake, MyFragmentSettings.isShakeEnabled());
        AppRun.click(mine.findViewById(id("cb_shake_setting")));
        AppRun.run(600);
        assertNotEquals(shake, MyFragmentSettings.isShakeEnabled());

        // the notification-icon switch shows the app's resident notification, and the box keeps its state
        NotificationManager notifications = (NotificationManager) AppHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        AppRun.click(mine.findViewById(id("common_setting_notify")));
        // No wait is needed here, so the notification must be posted right when the box is tapped.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // A second screen built from the same intent reads the stored state, which proves the
        // checked box was saved and not only drawn.
        Activity again = Robolectric.buildActivity(TabPageActivity.class, intent).setup().get();
        AppRun.run(500);
        assertTrue(((SettingCheckBox) again.findViewById(id("common_setting_notify"))).getChecked());
        AppRun.click(again.findViewById(id("common_setting_notify")));
        AppRun.run(300);
        // Unchecking the box on the second screen removes the notification the first screen
        // posted.
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        // The entries are tapped on the first screen, so its own started-activity queue holds the
        // result.
        AppRun.click(mine.findViewById(id("layout_feedback")));
        AppRun.run(600);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
        AppRun.click(mine.findViewById(id("layout_about_us")));
        AppRun.run(600);
        assertEquals(AboutUsActivity.class.getName(), shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Resolves ids through the current skin of the app context.
     */
    private static int id(String name) {
        return SkinManager.getCurrentSkin(AppHolder.getContext()).getId(name);
    }
}
