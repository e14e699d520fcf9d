/*
 * Tests CommonLoadUrlActivity through the Intent extras it reads: system_url, title,
 * isSystemMessage and protocol. Each case builds the activity with open(), then inspects the
 * WebView shadow's last loaded URL, the toolbar title and the visibility of the rl_no_content
 * overlay. The second case removes the active network first, to show how the overlay behaves
 * offline.
 */
package com.soldabex.safe.home.common.common_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebView;

import com.soldabex.safe.AppRun;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.theme.skin.SkinProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SkinManager;

@RunWith(RobolectricTestRunner.class)
public class CommonLoadUrlActivityTest {

    /**
     * All view ids in this test are looked up by name through this skin, since the layouts are
     * resolved at run time.
     */
    private final SkinProxy skin = SkinManager.getCurrentSkin(RuntimeEnvironment.getApplication());

    /**
     * title and isSystemMessage are fixed and only the URL and protocol vary; 300 ms of pending
     * work runs so the load and the overlay decision have happened before the caller inspects
     * views.
     */
    private CommonLoadUrlActivity open(String url, String protocol) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonLoadUrlActivity.class)
                .putExtra("system_url", url).putExtra("title", "帮助").putExtra("isSystemMessage", false)
                .putExtra("protocol", protocol);
        CommonLoadUrlActivity page = Robolectric.buildActivity(CommonLoadUrlActivity.class, intent).setup().get();
        AppRun.run(300);
        return page;
    }

    /** The page loads the URL it is given under the given title; a tel: link opens the dialer instead. */
    @Test
    public void thePageLoadsItsUrlAndHandsTelLinksToTheDialer() {
        CommonLoadUrlActivity page = open("file:///android_asset/html/heart_help.html", null);
        WebView web = page.findViewById(skin.getId("wv_system_info"));
        assertEquals("file:///android_asset/html/heart_help.html", shadowOf(web).getLastLoadedUrl());
        assertEquals("帮助", ((ToolBar) page.findViewById(skin.getId("sys_toolbar"))).getTitle());
        assertEquals(View.GONE, page.findViewById(skin.getId("rl_no_content")).getVisibility());

        // Calling the installed WebViewClient directly simulates a link tap; true means the page
        // consumed the URL, and the dial Intent must be the next started activity, with the tel:
        // URI unchanged.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:10086"));
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
        // The return value of a non-tel URL is not asserted; what matters is that the WebView
        // itself ends up loading it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1/other.html");
        assertEquals("http://127.0.0.1/other.html", shadowOf(web).getLastLoadedUrl());
    }

    /** Offline, a web page shows the no-network overlay; the protocol page (from the app's assets) does not. */
    @Test
    public void offlineOnlyTheProtocolPageIsShownWithoutTheOverlay() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes both opens below run with no connectivity.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(View.VISIBLE, open("http://127.0.0.1/page.html", null).findViewById(skin.getId("rl_no_content")).getVisibility());
        assertEquals(View.GONE, open("file:///android_asset/html/protocol.html", "protocol_value")
                .findViewById(skin.getId("rl_no_content")).getVisibility());
    }
}
