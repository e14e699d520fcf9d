/*
 * Runs the app start once and reports what it shows. The gateway comes up first, then the launcher
 * activity is built and the main looper runs for 3000 ms. The screen reached is then printed with
 * its support-library pages and on-screen texts, and drawn into a PNG under target.
 */
package com.soldabex.safe;

import android.app.Activity;
import android.graphics.Bitmap;

import com.soldabex.safe.home.launcher.HomeLauncherActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (README): MainApp from the manifest, then HomeLauncherActivity with the main looper run;
 * prints the texts on screen and writes target/start.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    /** The gateway runs before MainApp is created, so the start's device registration (message 1) reaches it. */
    @BeforeClass
    public static void gatewayFirst() throws Exception {
        AppRun.gateway();
    }

    @Test
    public void start() throws Exception {
        AppRun.statusBar();
        // The window is set up as 360x640 dp at xhdpi (density 2), which is 720x1280 pixels, and
        // that bounds the saved picture.
        Activity activity = Robolectric.buildActivity(HomeLauncherActivity.class).setup().get();
        AppRun.run(3000);
        // Everything below reports on the activity returned by AppRun.follow, which may be a
        // different screen from the launcher built above.
        activity = AppRun.follow(activity);
        System.out.println("Screen: " + activity.getClass().getName());
        // Page names are printed only for support-library FragmentActivity screens; other
        // activities print just their class and texts.
        if (activity instanceof android.support.v4.app.FragmentActivity) { // each flavour shows its own pages (README, Flavours)
            for (android.support.v4.app.Fragment page : ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
                System.out.println("Page: " + page.getClass().getName());
            }
        }
        for (String text : AppRun.texts(activity)) {
            System.out.println("  " + text);
        }
        // Native graphics mode lets the decor view really draw into the bitmap; PNG is lossless,
        // so the quality value of 100 has no effect.
        Bitmap bitmap = AppRun.drawn(activity.getWindow().getDecorView());
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + png.getAbsolutePath());
    }
}
