/*
 * Scans three installed apps, then works through the result screens. Two apps' files contain the
 * standard antivirus test string, and the third asks for READ_CONTACTS. The @Before method resets
 * process-wide scan state, binds the deep scan service, installs the apps and waits until the scan
 * has finished; both tests start from that finished screen. One test uses the detail list's swipe
 * menus and the report tab. The other opens the settings from the tool bar and covers SD scanning,
 * the database update against the local server, the scan log and the ignore list.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.qihoo.security.services.DeepScanService;
import com.soldabex.safe.AppRun;
import com.soldabex.safe.common.activity.LaunchFrame;

import localserver.GatewayServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * After a scan (module "antivirus") that finds two infected apps and one that reads the contacts: the result detail
 * (ignore, uninstall, report) and the virus settings (scan SD, scan log, database update, ignore list).
 */
@RunWith(RobolectricTestRunner.class)
public class VirusResultTest {

    /**
     * The EICAR standard antivirus test string, in two pieces; it is appended to the file content
     * of the two bad apps.
     */
    private static final String SIGNATURE = "X5O!P%@AP[4\\PZX54(P^)7CC)7}$" + "EICAR-STANDARD-ANTIVIRUS-TEST-FILE!$H+H*";

    private Application app;
    private GatewayServer server;
    /**
     * The suspect app's file, kept so its MD5 can be matched when the sample is uploaded.
     */
    private File readerApk;
    /**
     * The scan screen once the scan has finished; both tests start here.
     */
    private Activity screen;

    @Before
    public void scan() throws Exception {
        server = AppRun.gateway();
        app = RuntimeEnvironment.getApplication();
        // Process-wide state of earlier tests in this JVM: the DAOs' table checks and the last scan's results.
        AppRun.fresh(IgnoreListDao.class, ScannedAppDao.class, ScanLogDao.class);
        ScanResultStore.getInstance().clearAll();
        AppSettings.clearLaunching();
        AppHolder.instance.init();
        AppRun.run(500);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DeepScanService.class),
                Robolectric.buildService(DeepScanService.class).create().get().onBind(new Intent()));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        VirusPrefs.setScanSdCard(true);
        install("com.example.bad1", "坏应用一", "PK one " + SIGNATURE);
        install("com.example.bad2", "坏应用二", "PK two " + SIGNATURE);
        // Only this app requests READ_CONTACTS, which makes it the suspect, and its file carries
        // no test string.
        readerApk = install("com.example.reader", "通讯录助手", "PK reader", "android.permission.READ_CONTACTS");
        app.onLowMemory();
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ModuleRegistryHolder.getRegistry().dispatch(home, "antivirus", 0);
        screen = AppRun.follow(home);
        assertTrue(AppRun.texts(screen).toString(), AppRun.until(() -> AppRun.texts(screen).contains("一键清除"), 60000));
    }

    /**
     * Writes the content as ASCII to pkg.apk in the cache dir and registers a PackageInfo whose
     * sourceDir points to it, so the scan reads exactly that content; with no permissions given,
     * requestedPermissions is an empty array.
     */
    private File install(String pkg, String label, String content, String... permissions) throws Exception {
        File apk = new File(app.getCacheDir(), pkg + ".apk");
        Files.write(apk.toPath(), content.getBytes(StandardCharsets.US_ASCII));
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionName = "1.0";
        info.requestedPermissions = permissions;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.processName = pkg;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        return apk;
    }

    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    /** The swipe-menu entry (its hidden button) of the list row showing that app. */
    private static View menuOfRow(View root, String app, String entry) {
        // Climbs from the view showing the app's name up to the list row, the direct child of a
        // ListView. Within that row, it finds the entry's text and returns that view's parent as
        // the menu button.
        View row = AppRun.withText(root, app);
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        return (View) AppRun.withText(row, entry).getParent();
    }

    @Test
    public void detailIgnoresUninstallsAndReports() throws Exception {
        // The summary fragment is looked up by its tag; clicking its first row opens the detail
        // activity.
        ScanResultHolder summary = (ScanResultHolder) ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("VirusMainResultFragment");
        ListView rows = summary.getListView();
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Activity detail = AppRun.follow(screen);
        View root = detail.getWindow().getDecorView();

        // Ignoring must add the package to IgnoreListDao and take its row out of view.
        AppRun.click(menuOfRow(root, "坏应用一", "忽略"));
        assertTrue(IgnoreListDao.getInstance().hasPackage("com.example.bad1"));
        // Passes if the row's text is either gone from the tree or no longer shown.
        assertTrue(AppRun.withText(root, "坏应用一") == null || !AppRun.withText(root, "坏应用一").isShown());
        // Delete asks the system to uninstall, through an ACTION_DELETE start with a package: URI.
        AppRun.click(menuOfRow(root, "坏应用二", "删除"));
        Intent uninstall = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.bad2", uninstall.getDataString());

        ((ViewPager) detail.findViewById(id("av_detail_container"))).setCurrentItem(1);
        AppRun.run(500);
        AppRun.click(AppRun.withText(root, "一键上报"));
        String md5 = DigestUtil.digestFileToHex(readerApk, "MD5");
        assertTrue("sample uploaded", AppRun.until(() -> server.table("samples").stream()
                .anyMatch(row -> md5.equals(row.optString("md5"))), 20000));
    }

    @Test
    public void settingsScanLogDatabaseUpdateAndIgnoreList() throws Exception {
        VirusAppEntity first = ScanResultStore.getInstance().getVirusList().get(0); // either virus: the engines run in parallel
        ScanResultPresenter.recordCleanResult(first); // "ignore" on a result
        ViewGroup toolBar = ((LaunchFrame) screen).getToolBar();
        // The settings entry is the tool bar's last child.
        AppRun.click(toolBar.getChildAt(toolBar.getChildCount() - 1));
        Activity settings = AppRun.follow(screen);

        // SD scanning was switched on in setup, so one click turns it off.
        AppRun.click(settings.findViewById(id("av_setting_scan_sdcard")));
        assertFalse(VirusPrefs.isScanSdCard());
        // the database update takes the engine data published on the local server, after that it is the newest
        File data = File.createTempFile("avedb", ".zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(data))) {
            zip.putNextEntry(new ZipEntry("virus.db"));
            zip.write("signatures".getBytes(StandardCharsets.UTF_8));
        }
        server.publish("virusDb", new JSONObject().put("version", 20240601).put("file", data.getPath()));
        AppRun.click(settings.findViewById(id("av_setting_update_db")));
        assertTrue(AppRun.until(() -> "病毒库已更新到最新版本".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // Both files are read as ISO-8859-1, which maps each byte to one char, so the downloaded
        // file must equal the published zip byte for byte.
        assertEquals(Files.readString(data.toPath(), StandardCharsets.ISO_8859_1),
                Files.readString(app.getFileStreamPath("avedb.zip").toPath(), StandardCharsets.ISO_8859_1));
        // The last broadcast whose action ends in UPDATE_CHECK_OVER_E must carry the published
        // version, as a string.
        assertEquals("20240601", shadowOf(app).getBroadcastIntents().stream().filter(i -> i.getAction().endsWith("UPDATE_CHECK_OVER_E"))
                .reduce((a, b) -> b).get().getStringExtra("data_file_version"));
        // A second update finds nothing newer, so the toast must say the database is already the
        // newest.
        AppRun.click(settings.findViewById(id("av_setting_update_db")));
        assertTrue(AppRun.until(() -> "病毒库已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 10000));

        AppRun.click(settings.findViewById(id("av_setting_log")));
        Activity log = AppRun.follow(settings);
        assertTrue(AppRun.texts(log).toString(), AppRun.until(() -> AppRun.texts(log).contains("扫描完成"), 10000));
        // The scan log must show the count of the two viruses found in setup.
        assertTrue(AppRun.texts(log).contains("2")); // viruses found by the scan

        // The ignore list must show the result recorded as ignored above; its clear button must
        // then remove that package from IgnoreListDao.
        AppRun.click(settings.findViewById(id("av_setting_ignore")));
        Activity ignored = AppRun.follow(settings);
        assertTrue(AppRun.texts(ignored).toString(), AppRun.until(() -> AppRun.texts(ignored).contains(first.appName), 10000));
        AppRun.click(ignored.findViewById(id("av_ignore_clear_btn")));
        assertTrue(AppRun.until(() -> !IgnoreListDao.getInstance().hasPackage(first.pkgName), 10000));
    }
}
