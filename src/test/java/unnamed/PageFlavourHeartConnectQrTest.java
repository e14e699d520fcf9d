/*
 * Registers two logged-in users on the gateway and stores the first as this device's registered
 * phone. The second number is encoded as a QR bitmap. The test walks from the home tile to the
 * connection list and then to the form. It opens the scanner from the captured start-for-result
 * intent, fires the preview surface callbacks by hand and feeds the bitmap as a camera frame. The
 * scanner's result is relayed to the form, and after submitting, the test polls the gateway's
 * relations table for the pair.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.soldabex.safe.AppRun;
import com.soldabex.safe.module.heartconnect.presenter.SubmitHeartConnectActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Page flavour: the simple heart-connect form (simpleConnectFlow) of a registered user scans the number to connect
 * with from a QR code (SubmitHeartConnectActivity's scan button, request 544) and sends the request with it.
 */
@RunWith(RobolectricTestRunner.class)
public class PageFlavourHeartConnectQrTest {

    @Test
    public void theScannedNumberFillsTheFormAndIsAskedToConnect() throws Exception {
        String me = "13012350001";
        String other = "13012350002";
        // Both numbers must exist as logged-in users on the gateway so that the connect request
        // has someone to link.
        for (String phone : new String[]{me, other}) {
            AppRun.gateway().publish("users", new JSONObject().put("phone", phone).put("loggedIn", true)
                    .put("lastLogin", System.currentTimeMillis()).put("createDate", System.currentTimeMillis()));
        }
        HeartPreferences.getInstance().setSelfPhone(me);
        HeartPreferences.getInstance().setFirstRegister(true);
        // QRCodeWriter gives a 240×240 BitMatrix. Each set module becomes a black pixel and each
        // unset one a white pixel, so the bitmap reads back as the other number.
        BitMatrix matrix = new QRCodeWriter().encode(other, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                picture.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        Activity home = AppRun.firstRun();
        AppRun.click(home.findViewById(id(home, "ll_heart_connect")));
        Activity heart = AppRun.follow(home);
        // The "爸爸" text sits in an item layout directly inside the RecyclerView, so its
        // grandparent is the list.
        RecyclerView list = (RecyclerView) AppRun.withText(heart.getWindow().getDecorView(), "爸爸").getParent().getParent();
        AppRun.click(list.getChildAt(0)); // the header: a new connection
        Activity form = AppRun.follow(heart);
        assertEquals(SubmitHeartConnectActivity.class, form.getClass());

        AppRun.click(form.findViewById(id(form, "iv_open_address_list")));
        // The scan button starts its activity for a result; the shadow records the intent and the
        // request code so the test can reply later.
        org.robolectric.shadows.ShadowActivity.IntentForResult scan = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(544, scan.requestCode);
        // The scanner is built from the class name in the captured intent, and gets that same
        // intent.
        Activity scanner = Robolectric.buildActivity(
                Class.forName(scan.intent.getComponent().getClassName()).asSubclass(Activity.class), scan.intent).setup().get();
        AppRun.run(500);
        SurfaceView preview = scanner.findViewById(id(scanner, "capture_preview"));
        // The preview's fake surface holder does not run its callbacks on its own, so
        // surfaceCreated is called on each one to start the scanner's preview path.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        CameraManager.feed(picture);
        // The scanner finishes once it has decoded the frame; this waits for up to 20 s.
        assertTrue(AppRun.until(scanner::isFinishing, 20000));
        // Hands the scanner's result code and intent back to the form, as the platform would on
        // return, which fills the phone field.
        shadowOf(form).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals(other, ((EditText) form.findViewById(id(form, "et_connect_mobile"))).getText().toString());

        AppRun.click(form.findViewById(id(form, "bt_submit_connect_data")));
        // The request has reached the gateway once a relation row from me to other exists.
        assertTrue(AppRun.until(() -> relation(me, other) != null, 20000));
    }

    private static int id(Activity activity, String name) {
        return SkinManager.getCurrentSkin(activity).getId(name);
    }

    private static JSONObject relation(String phone, String followPhone) {
        try {
            // Holds the gateway object's lock while reading the relations table.
            synchronized (AppRun.gateway()) {
                for (JSONObject row : AppRun.gateway().table("relations")) {
                    if (phone.equals(row.optString("phone")) && followPhone.equals(row.optString("followPhone"))) {
                        return row;
                    }
                }
            }
            return null;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
