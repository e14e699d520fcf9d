/*
 * Rings and then hangs up a simulated call by broadcasting phone-state changes, and reads the
 * floating window from the views added straight to the window manager. overlayTexts collects the
 * text of those views through Robolectric's shadow, and phoneState sends one state with a
 * formatted incoming number and then waits 500 ms. The app is initialised before the window
 * setting is turned on, so the call broadcasts reach a started app with the window enabled.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.soldabex.safe.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

/** The caller floating window: a ringing call shows the number over the screen, hanging up removes it. */
@RunWith(RobolectricTestRunner.class)
public class FloatingWindowModuleTest {

    private static List<String> overlayTexts() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        List<String> texts = new ArrayList<>();
        // Only views that are TextViews themselves are collected, so the floating window is
        // expected to be added to the window manager as a single TextView.
        for (View view : ((ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(wm)).getViews()) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
        }
        return texts;
    }

    private static void phoneState(String state) {
        Intent intent = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        intent.putExtra(TelephonyManager.EXTRA_STATE, state);
        // The number carries a country prefix and spaces, and the assertion below expects the
        // overlay to show it without them.
        intent.putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+86 138 0013 8000");
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        AppRun.run(500);
    }

    @Test
    public void aRingingCallShowsTheCallerOverTheScreenUntilItEnds() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        AppInitializer.initialize(home);
        AppRun.run(500);
        FloatingWindowSettings.getInstance().setShown(true);

        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        // The size check comes first because the loop below would pass on an empty list.
        assertTrue(overlayTexts().size() > 0);
        for (String text : overlayTexts()) {
            assertTrue(text, text.startsWith("13800138000\n"));
        }

        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        // Going idle must remove every view the call added.
        assertEquals(0, overlayTexts().size());
    }
}
