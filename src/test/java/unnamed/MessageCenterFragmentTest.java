/*
 * Publishes one message on the local gateway, opens the message centre through the module registry
 * and waits until the message's subject is listed. It then taps that row and expects
 * CommonLoadUrlActivity started with the message's jump URL.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.home.common.common_page.CommonLoadUrlActivity;

import localserver.GatewayServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The message centre as module "msg_center" command 21 opens it: the server's messages listed, a tap opening the page. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterFragmentTest {

    @Test
    public void theServerMessagesAreListedAndATapOpensTheirPage() throws Exception {
        GatewayServer server = AppRun.gateway();
        server.publish("messages", new JSONObject().put("subject", "防诈骗提醒第一期").put("description", "警惕冒充客服")
                .put("jumpUrl", server.url() + "/notice/1").put("createTime", System.currentTimeMillis()).put("createUser", "admin"));
        AppHolder.instance.init(); // the start after the agreement was accepted (AgreementAcceptTask)
        AppRun.run(500);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Opening by module name and command goes through the same path as the app, not by
        // building the fragment directly.
        ModuleRegistryHolder.getRegistry().dispatch(from, "msg_center", 21);
        Activity screen = AppRun.follow(from);

        // Each poll moves the clock 100 ms, which lets the loaded list fill in before the subject
        // is looked for.
        assertTrue("listed", AppRun.until(() -> { AppRun.run(100); return AppRun.texts(screen).contains("防诈骗提醒第一期"); }, 20000));
        ListView list = screen.findViewById(SkinManager.getCurrentSkin(screen).getId("mc_lv_msg_center"));
        // The row is located by its subject text, so the test does not depend on where the message
        // sits in the list.
        int position = list.getPositionForView(AppRun.withText(list, "防诈骗提醒第一期"));
        list.performItemClick(list.getChildAt(position), position, position);

        Intent page = shadowOf(screen).getNextStartedActivity();
        assertEquals(CommonLoadUrlActivity.class.getName(), page.getComponent().getClassName());
        // The message's jumpUrl is passed on unchanged as the system_url extra.
        assertEquals(server.url() + "/notice/1", page.getStringExtra("system_url"));
    }
}
