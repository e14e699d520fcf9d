/*
 * Renders a URL as a QR code bitmap with ZXing and feeds it to the scan page as a camera frame.
 * The page is hosted by StandardActivity, and its preview surface is announced to the page's
 * callbacks by hand. The decoded result must start ResultActivity with the text and its parsed
 * type, and that activity must then show the text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.soldabex.safe.AppRun;
import com.soldabex.safe.common.activity.StandardActivity;
import com.soldabex.safe.module.safenet.presenter.ResultActivity;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** QR scan page: a frame showing a QR code is decoded and its content opens the result screen. */
@RunWith(RobolectricTestRunner.class)
public class QrScanFragmentTest {

    @Test
    public void aQrCodeInFrontOfTheCameraOpensItsResult() throws Exception {
        AppRun.started();
        String url = "http://promo.example.com/gift";
        // A 240 by 240 matrix, copied below one bit per pixel: set bits become black and all
        // others white.
        BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap picture = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                picture.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // Opened the way the family-guard page opens it, hosted by StandardActivity.
        final Activity page = Robolectric.buildActivity(StandardActivity.class,
                ActivityNavigator.createIntent(QrScanFragment.class).putExtra("heartConnect", true)).setup().get();
        AppRun.run(500);
        SurfaceView preview = page.findViewById(page.getResources().getIdentifier("capture_preview", "id", page.getPackageName()));
        // Robolectric's fake surface holder does not create a surface on its own, so each
        // registered callback is told explicitly that the surface exists.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        // Hands the rendered bitmap to the camera manager as the frame to decode.
        CameraManager.feed(picture);
        // The one-slot array lets the polling lambda keep the intent it pulled, since a lambda
        // cannot assign a local variable.
        final Intent[] opened = new Intent[1];
        assertTrue(AppRun.until(() -> (opened[0] = shadowOf(page).getNextStartedActivity()) != null, 20000));
        assertEquals(ResultActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(url, opened[0].getStringExtra("result"));
        // A URL payload parses as the URI result type.
        assertEquals(ParsedResultType.URI, opened[0].getSerializableExtra("type"));
        Activity result = Robolectric.buildActivity(ResultActivity.class, opened[0]).setup().get();
        assertTrue(AppRun.texts(result).toString(), AppRun.texts(result).contains(url));
    }
}
