/*
 * Runs a full antivirus scan with SD scanning and automatic cloud scan switched on, against one
 * APK file on external storage and one installed app that asks for READ_CONTACTS. Setup binds the
 * deep scan service to a locally built instance, reports a connected Wi-Fi network and publishes
 * the file's MD5 as a known virus on the local server. The scan must then list the file as the
 * only virus and the app as a suspect. One-key clear deletes the file, and reporting the suspect
 * from the dialog must make the server record its MD5 and label.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;

import com.qihoo.security.services.DeepScanService;
import com.soldabex.safe.AppRun;
import com.soldabex.safe.module.antivirus.model.VirusAnalysisNative;

import localserver.GatewayServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Full scan from module "antivirus" with "scan SD" on: an APK file on storage is judged by the cloud (message 7),
 * one-key clear deletes it, and the suspect app's report uploads its sample (message 49).
 */
@RunWith(RobolectricTestRunner.class)
public class VirusFullScanTest {

    @Test
    public void cloudVerdictOnAnApkFileOneKeyClearAndSampleUpload() throws Exception {
        GatewayServer server = AppRun.gateway();
        Application app = RuntimeEnvironment.getApplication();
        // Process-wide state of earlier tests in this JVM: the DAOs' table checks and the last scan's results.
        AppRun.fresh(IgnoreListDao.class, ScannedAppDao.class, ScanLogDao.class);
        ScanResultStore.getInstance().clearAll();
        AppSettings.clearLaunching();
        AppHolder.instance.init();
        AppRun.run(500);
        // Robolectric does not create a service on bindService, so binding to DeepScanService is
        // answered with the binder of an instance created here.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DeepScanService.class),
                Robolectric.buildService(DeepScanService.class).create().get().onBind(new Intent()));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an active, connected Wi-Fi network to the app.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        VirusPrefs.setScanSdCard(true);
        VirusPrefs.setAutoCloudScan(true);

        // An APK file on storage (a real package archive: a skin package of the app) the cloud knows as a virus.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/game.apk");
        apk.getParentFile().mkdirs();
        // Copies a real package archive out of the app's assets, so the scanned file is a valid
        // APK.
        try (InputStream in = app.getAssets().open("skins/skinsimple.apk")) {
            Files.copy(in, apk.toPath());
        }
        // The MD5 comes from VirusAnalysisNative.getFileMd5 on the copied file, so the published
        // entry is keyed the same way the app computes it.
        server.publish("virusMd5", new JSONObject().put("md5", VirusAnalysisNative.getFileMd5(apk.getPath()))
                .put("virusName", "Trojan.Fake").put("detail", "伪装成游戏的木马"));
        // An installed app that reads the contacts: a suspect.
        File contactsApk = new File(app.getCacheDir(), "contacts.apk");
        // The installed app's file holds only a few ASCII bytes; its MD5 is what the upload check
        // matches.
        Files.write(contactsApk.toPath(), "PK contacts reader".getBytes(StandardCharsets.US_ASCII));
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.reader";
        info.versionName = "1.0";
        info.requestedPermissions = new String[]{"android.permission.READ_CONTACTS"};
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.processName = info.packageName;
        info.applicationInfo.sourceDir = contactsApk.getPath();
        info.applicationInfo.nonLocalizedLabel = "通讯录助手";
        shadowOf(app.getPackageManager()).installPackage(info);
        app.onLowMemory();

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleRegistryHolder.getRegistry().dispatch(home, "antivirus", 0);
        final Activity screen = AppRun.follow(home);
        // Waits up to 60 s for the one-key clear text, which shows once the scan has finished with
        // results.
        assertTrue(AppRun.texts(screen).toString(), AppRun.until(() -> AppRun.texts(screen).contains("一键清除"), 60000));

        ScanResultStore store = ScanResultStore.getInstance();
        // Exactly one virus: the storage file, carrying the detail text published above.
        assertEquals(1, store.getVirusList().size());
        assertEquals(apk.getPath(), store.getVirusList().get(0).apkPath);
        assertEquals("伪装成游戏的木马", store.getVirusList().get(0).detail);
        assertEquals("com.example.reader", store.getSuspectList().get(0).pkgName);

        AppRun.click(screen.findViewById(app.getResources().getIdentifier("av_action_btn", "id", app.getPackageName())));
        // Checked right after the click, with no wait, so the deletion must happen within the
        // click.
        assertFalse("one-key clear deleted the APK file", apk.exists());
        // The suspect app is offered for report; reporting uploads its file.
        View report = AppRun.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "上报");
        assertNotNull(report);
        AppRun.click(report);
        // The suspect file's MD5 and the app's label must both match one row of the server's
        // samples table.
        String md5 = DigestUtil.digestFileToHex(contactsApk, "MD5");
        assertTrue("sample uploaded", AppRun.until(() -> server.table("samples").stream()
                .anyMatch(row -> md5.equals(row.optString("md5")) && "通讯录助手".equals(row.optString("name"))), 20000));
    }
}
