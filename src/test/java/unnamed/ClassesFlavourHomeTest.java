/*
 * Drives the list home of the classes flavour from a first run. Each step clicks a view and reads
 * the intent of the next started activity to see where the click leads. The steps run in this
 * order: the traffic row, the three labelled intercept tiles with their tab index, a blocked SMS
 * that raises a red dot, and the drawer's message center. The @Config height keeps the whole list
 * laid out, so every view that is clicked or measured exists.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.module.tpsafe.model.entity.BlackListEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Classes flavour: the list home (HomeFragment2), whose module rows open their modules, whose header's intercept counts,
 * each labelled, open the intercept log of their kind (tab 0, 1, 2), and whose drawer (UserFragment) its entries.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1280dp")
public class ClassesFlavourHomeTest {

    @Test
    public void aModuleRowTheLabelledCountsAndTheDrawerOpenTheirPages() throws Exception {
        // Called only for its effect, so that the test gateway is up before the first run starts.
        AppRun.gateway();
        Activity home = AppRun.firstRun();
        assertEquals(HomeFragment2.class, home.getIntent().getSerializableExtra("main_fragment"));

        // The click goes to the label's parent, the row, which is what carries the click handler.
        AppRun.click((View) AppRun.withText(home.getWindow().getDecorView(), "流量管理").getParent());
        assertEquals(TrafficFragment.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getSerializableExtra("main_fragment"));

        String[] labels = {"防骚扰电话", "防垃圾短信", "上网保护"};
        for (int i = 0; i < labels.length; i++) {
            View tile = (View) AppRun.withText(home.getWindow().getDecorView(), labels[i]).getParent();
            // A tile's texts are its count followed by its label, each ending in a newline. The
            // count is 0 because nothing has been blocked yet.
            assertEquals("0\n" + labels[i] + "\n", AppRun.textsOf(tile));
            AppRun.click(tile);
            // The tiles open in the order of labels, so tile i must open the intercept log on tab
            // index i (0, 1, 2).
            assertEquals(i, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getBundleExtra("main_bundle").getInt("index"));
        }

        // A blocked SMS from a black-listed number puts a dot on its count, which leaves the label below it readable
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS);
        BlackListEntity black = new BlackListEntity();
        black.number = "13800138000";
        // Only this number is black-listed, so the message received next is the one that gets
        // blocked.
        BlackListDao.getInstance().insert(black);
        SmsFilterTest.receive(RuntimeEnvironment.getApplication(), "13800138000", "明天一起吃饭吗");
        View dot = home.findViewById(id(home, "iv_sms_guard_message_red_dot"));
        // The clock is advanced 100 per poll so the dot can be laid out. The height check is
        // needed because isShown alone can be true while the dot still has zero height.
        assertTrue(AppRun.until(() -> {
            AppRun.run(100);
            return dot.isShown() && dot.getHeight() > 0;
        }, 20000));
        // The dot's bottom may not pass the top of the SMS label, so the dot never covers that
        // label.
        assertTrue(dot.getBottom() <= AppRun.withText(home.getWindow().getDecorView(), "防垃圾短信").getTop());

        // layout_my opens the drawer, and the second click picks its system center entry.
        AppRun.click(home.findViewById(id(home, "layout_my")));
        AppRun.click(home.findViewById(id(home, "layout_system_center")));
        assertEquals(MessageCenterFragment.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getSerializableExtra("main_fragment"));
    }

    /**
     * Ids are resolved by name through the current skin, the same way the other tests find views.
     */
    private static int id(Activity activity, String name) {
        return SkinManager.getCurrentSkin(activity).getId(name);
    }
}
