/*
 * Pushes an intercepted-page record along the same path a real push message takes, then checks
 * that it shows on the intercept log. The gateway builds the payload, a message-received intent is
 * made from the payload's action and its full JSON, and the receiver is called directly. The log
 * must therefore be open and loaded before the push arrives.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.soldabex.safe.AppRun;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** The surf intercept log: an intercepted page the gateway pushes (type 22) is listed on the log's third page. */
@RunWith(RobolectricTestRunner.class)
public class SurfLogFragmentTest {

    @Test
    public void anInterceptedPagePushedByTheGatewayIsListed() throws Exception {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppInitializer.initialize(home);
        AppRun.run(500);
        Bundle bundle = new Bundle();
        // Index 2 selects the log's third page, the surf page, counting from zero.
        bundle.putInt("index", 2);
        ModuleRegistryHolder.getRegistry().startModule(home, "tp_safe", 1134, bundle);
        // Builds the activity that startModule started from home, so the screen under test is the
        // real one.
        final Activity log = AppRun.follow(home);
        AppRun.run(1000);

        // The returned payload carries an action field, which is used below as the message title.
        JSONObject payload = AppRun.gateway().push("surf-test", 22, new JSONObject().put("phone", "13300133000")
                .put("followPhone", "13300133000").put("url", "http://phishing.example/login").put("type", "钓鱼网站")
                .put("desc", "已拦截仿冒银行网站").put("date", System.currentTimeMillis()));
        Intent intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        intent.putExtra(JPushInterface.EXTRA_TITLE, payload.getString("action"));
        intent.putExtra(JPushInterface.EXTRA_MESSAGE, payload.toString());
        // Calling onReceive directly skips broadcast delivery; the receiver gets the application
        // context.
        new JPushMessageReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);

        // Waits up to 10 s for the description; the type is then checked at once, since both come
        // from the same row.
        assertTrue(AppRun.texts(log).toString(), AppRun.until(() -> AppRun.texts(log).contains("已拦截仿冒银行网站"), 10000));
        assertTrue(AppRun.texts(log).toString(), AppRun.texts(log).contains("钓鱼网站"));
    }
}
