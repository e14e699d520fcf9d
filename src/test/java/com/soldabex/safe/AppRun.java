/*
 * Static helpers for Robolectric tests. They start a local gateway and a CardDAV server on demand,
 * drive the main looper by time or by condition, and walk the chains of activities that clicks
 * start. They also read texts and views out of the view tree and clear static state that outlives
 * a single test. Reflection reaches Robolectric and app internals where no public hook exists.
 */
package com.soldabex.safe;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.soldabex.safe.home.launcher.HomeLauncherActivity;
import com.soldabex.safe.theme.skin.SkinProxy;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import localserver.GatewayServer;

/** What the tests and the start share: the local gateway, the main looper, the activities the app starts. */
public final class AppRun {

    /**
     * Created on the first call to gateway() and kept for the whole JVM, so later tests share it.
     */
    private static GatewayServer gateway;

    private AppRun() {}

    /** The local gateway on the port the "soldabex.server" setting names (set by the build). */
    public static synchronized GatewayServer gateway() throws IOException {
        if (gateway == null) {
            String address = System.getProperty("soldabex.server");
            // The port is the text after the last colon, so a value such as host:8080 gives 8080.
            // A missing property throws NullPointerException, and a non-numeric tail throws
            // NumberFormatException.
            gateway = new GatewayServer().start(Integer.parseInt(address.substring(address.lastIndexOf(':') + 1)));
        }
        return gateway;
    }

    /** Debian's radicale on the port the "soldabex.carddav" setting names, started once unless one answers there. */
    public static synchronized void carddav() throws IOException, InterruptedException {
        int port = URI.create(System.getProperty("soldabex.carddav")).getPort();
        // If something already listens on the port, it is taken to be the server and reused.
        if (answers(port)) {
            return;
        }
        File dir = new File("target/radicale").getAbsoluteFile();
        dir.mkdirs();
        File config = new File(dir, "config");
        // The config binds to loopback on the test port, turns off authentication, limits each
        // user to their own collections, and stores data under target/radicale/collections.
        Files.writeString(config.toPath(), "[server]\nhosts = 127.0.0.1:" + port + "\n[auth]\ntype = none\n"
                + "[rights]\ntype = owner_only\n[storage]\nfilesystem_folder = " + dir + "/collections\n");
        // Output and errors go to one log file in the same folder, which is where to look when
        // startup fails.
        Process radicale = new ProcessBuilder("radicale", "--config", config.getPath())
                .redirectErrorStream(true).redirectOutput(new File(dir, "log")).start();
        // The shutdown hook stops the server process when the JVM exits normally.
        Runtime.getRuntime().addShutdownHook(new Thread(radicale::destroy));
        // Polls up to 100 times at 100 ms each, about ten seconds in all. If the port still does
        // not answer, the method returns anyway and the caller finds out on its first request.
        for (int i = 0; i < 100 && !answers(port); i++) {
            Thread.sleep(100);
        }
    }

    private static boolean answers(int port) {
        try (Socket socket = new Socket()) {
            // Connects with a 200 ms timeout; any failure, a refusal or a timeout alike, counts as
            // not answering.
            socket.connect(new InetSocketAddress("127.0.0.1", port), 200);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The start-up that accepting the agreement runs: it registers the modules and their listeners. Their registries
     * are static and outlive a test, so it runs only where no earlier test of this JVM ran it (and the launching flag,
     * kept in a static settings object, stays set so that MainApp doesn't run it again in later tests).
     */
    public static void started() {
        // The presence of the optimizer module is the sign that init has already run in this JVM.
        if (!unnamed.ModuleRegistryHolder.getRegistry().hasModule("optimizer")) {
            unnamed.AppHolder.instance.init();
        }
    }

    /**
     * Gives the screen the status bar that a phone has. Robolectric's screen has none unless asked (its SystemUi,
     * not public in 4.18), so a window gets no status-bar inset, while BaseActivity paints a strip of the bar's
     * height over the top of the window and counts on that inset to lay the page out below it.
     */
    public static void statusBar() {
        try {
            Class<?> systemUi = Class.forName("org.robolectric.shadows.SystemUi");
            java.lang.reflect.Method forDisplay = systemUi.getMethod("systemUiForDefaultDisplay");
            java.lang.reflect.Method behave = systemUi.getMethod("setStatusBarBehavior",
                    Class.forName("org.robolectric.shadows.SystemUi$StatusBarBehavior"));
            java.lang.reflect.Field standard = systemUi.getField("STANDARD_STATUS_BAR");
            forDisplay.setAccessible(true);
            behave.setAccessible(true);
            standard.setAccessible(true);
            // Calls setStatusBarBehavior(STANDARD_STATUS_BAR) on the default display's SystemUi,
            // entirely through reflection.
            behave.invoke(forDisplay.invoke(null), standard.get(null));
        } catch (ReflectiveOperationException e) {
            // A missing class or member becomes IllegalStateException, so the test fails at once
            // rather than laying pages out without the inset.
            throw new IllegalStateException(e);
        }
    }

    /**
     * A first run of the build's flavour, as a new user makes it: HomeLauncherActivity shows the flavour's agreement
     * (UserAgreementFragment, GuideFragment or GuidePermissionFragment; the page flavour's WelcomeFragment, whose start
     * goes through ChangeSkinActivity, where the first skin is taken), its box is ticked and start tapped, with the
     * permissions the agreement asks for (and the overlay) granted. Returns the home screen that follows.
     */
    public static Activity firstRun() {
        // Permissions are granted before the launcher is built, so they are already held when the
        // agreement checks for them.
        grantAgreementPermissions();
        Activity launcher = Robolectric.buildActivity(HomeLauncherActivity.class).setup().get();
        // Half a second of looper time lets the launcher show its agreement fragment before the
        // views are looked up.
        run(500);
        SkinProxy skin = unnamed.SkinManager.getCurrentSkin(launcher);
        View box = launcher.findViewById(skin.getId("guide_cb_user_agreement_is_open_lock"));
        // The guide box decides the path. When it is absent, the welcome ids must exist, or the
        // else branch fails with NullPointerException.
        if (box != null) {
            ((CheckBox) box).setChecked(true);
            click(launcher.findViewById(skin.getId("guide_btn_start")));
        } else {
            ((CheckBox) launcher.findViewById(skin.getId("user_agreement_is_open_lock"))).setChecked(true);
            click(launcher.findViewById(skin.getId("startBtn")));
            // follow is needed here because the start button opens the skin screen as a new
            // activity, and the skin choice is made on that screen.
            Activity skins = follow(launcher);
            click(skins.findViewById(skin.getId("tv_change_skin")));
            // launcher now names the skin screen, so the last follow picks up whatever that screen
            // starts.
            launcher = skins;
        }
        run(500);
        return follow(launcher);
    }

    /** The permissions the agreement asks for, and the overlay, granted as a user grants them. */
    public static void grantAgreementPermissions() {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.CALL_PHONE,
                Manifest.permission.PROCESS_OUTGOING_CALLS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_CALL_LOG, Manifest.permission.WRITE_CALL_LOG, Manifest.permission.READ_SMS,
                Manifest.permission.RECEIVE_SMS, Manifest.permission.RECEIVE_MMS, Manifest.permission.RECEIVE_WAP_PUSH,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** Runs the main looper, with its clock, for that long. */
    public static void run(long millis) {
        // idleFor moves the paused looper's clock forward by the given span and runs every task
        // due by then, delayed posts included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (background work such as server calls included). */
    public static boolean until(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        // The timeout is measured on the real clock, not the looper clock, because background
        // threads run in real time.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            // The sleep gives background threads time to post results; idle then runs whatever is
            // due without moving the looper clock.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return true;
    }

    /** Follows the activities that each started activity starts, and returns the last one. */
    public static Activity follow(Activity activity) {
        Intent next;
        // getNextStartedActivity consumes each intent, so the loop ends once the newest activity
        // starts nothing more.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                continue;
            }
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // setup() runs create, start, postCreate, resume and visible, so the new activity
                // is fully shown before its own started intents are read.
                activity = Robolectric.buildActivity(type, next).setup().get();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            run(500);
        }
        return activity;
    }

    /**
     * Clicks a view as a user would, then runs the looper a little. The app ignores clicks within 500 ms of the
     * last one (unnamed.DebouncedClickListener, a static on the real clock shared by every test), so that window
     * is cleared first.
     */
    public static void click(View view) {
        try {
            // The field must exist under this name and be a static long; renaming it in the
            // listener breaks every click made through here.
            java.lang.reflect.Field last = unnamed.DebouncedClickListener.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        view.performClick();
        // 300 ms of looper time lets the click's posted work and short animations run.
        run(300);
    }

    /** The texts shown on screen, in view order. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A hidden view cuts off its whole subtree, since isShown is false for all of its children
        // too.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Drops the cached instance of each singleton (its static fields holding one), so the next getInstance opens this
     * test's fresh app data: the test JVM keeps statics from earlier tests, a process in the field does not.
     */
    public static void fresh(Class<?>... singletons) throws ReflectiveOperationException {
        for (Class<?> type : singletons) {
            for (java.lang.reflect.Field field : type.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(field.getModifiers())
                        && !java.lang.reflect.Modifier.isFinal(field.getModifiers()) && field.getType() != Object.class && field.getType().isAssignableFrom(type)) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }

    /** The view as it is drawn. */
    public static android.graphics.Bitmap drawn(View view) {
        // The bitmap takes the view's current size, so the view must be laid out first; a zero
        // width or height makes createBitmap throw IllegalArgumentException.
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(bitmap));
        return bitmap;
    }

    /** The texts under view (shown or not), each followed by a line break, in view order. */
    public static String textsOf(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            // Unlike texts, empty and hidden TextViews still add a line, so the number of lines
            // equals the number of TextViews.
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(textsOf(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /** The first view under root (shown or not, e.g. a swipe-menu entry) whose text is that text, or null. */
    public static View withText(View root, String text) {
        return first(root, view -> view instanceof TextView && text.equals(((TextView) view).getText().toString()));
    }

    /** The first button under root (shown or not) whose text is that text, or null. */
    public static android.widget.Button button(View root, String text) {
        return (android.widget.Button) first(root,
                view -> view instanceof android.widget.Button && text.contentEquals(((android.widget.Button) view).getText()));
    }

    /** The first shown view under root whose text contains that text, or null. */
    public static View shownContaining(View root, String text) {
        // isShown is tested last, so hidden views are still visited and their children still
        // searched.
        return first(root, view -> view instanceof TextView && ((TextView) view).getText().toString().contains(text) && view.isShown());
    }

    /** The first view, in view order from root itself, that matches, or null. */
    private static View first(View root, java.util.function.Predicate<View> match) {
        // Depth-first pre-order: a parent is tested before its children, and the first match ends
        // the search.
        if (match.test(root)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = first(((ViewGroup) root).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The gateway's row of that table whose "phone" is that phone, or null. */
    public static org.json.JSONObject row(GatewayServer server, String table, String phone) {
        // Holds the server's monitor while the table is walked; the returned row is read after the
        // monitor is released.
        synchronized (server) {
            for (org.json.JSONObject row : server.table(table)) {
                // optString gives an empty string for a missing phone, so a row without one never
                // matches a non-empty phone.
                if (phone.equals(row.optString("phone"))) {
                    return row;
                }
            }
        }
        return null;
    }
}
