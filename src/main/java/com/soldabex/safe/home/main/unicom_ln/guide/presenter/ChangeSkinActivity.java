/*
 * Shows a three-page guide pager where the user picks a skin and applies it. onCreate first closes
 * every other activity tracked in ActivityStack, inflates the layout through the current skin,
 * decodes the guide bitmaps and builds the pages and indicator dots. GuidePageListener follows the
 * selected page through the static accessors at the end, which write skinIndex. The button reads
 * skinIndex: 0 saves an empty skin choice, and 1 or 2 copy a bundled skin apk out of assets on a
 * new thread, then save its path and package name. Each successful choice sends a message to
 * handler, which finishes launch setup, opens the home screen and finishes this activity.
 */
package com.soldabex.safe.home.main.unicom_ln.guide.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.component.ui.SmartImageView;
import com.soldabex.safe.theme.skin.SkinProxy;
import com.soldabex.safe.theme.skin.SkinProxy.R2;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ActivityStack;
import unnamed.AppBootstrap;
import unnamed.AppSettings;
import unnamed.AppConfig;
import unnamed.AppContext;
import unnamed.AsyncLoadTask;
import unnamed.BootstrapRunner;
import unnamed.CallbackHolder;
import unnamed.DensityUtil;
import unnamed.FileUtils;
import unnamed.GuidePageListener;
import unnamed.GuidePagerAdapter;
import unnamed.HomeFragment3;
import unnamed.IntentFactory;
import unnamed.IntentProvider;
import unnamed.LoadCallback;
import unnamed.MessageSink;
import unnamed.ModuleRegistryHolder;
import unnamed.SkinManager;
import unnamed.SkinPreferences;
import unnamed.TaskExecutor;

public class ChangeSkinActivity extends BaseActivity {
    private SkinProxy skinProxy;
    private ViewPager viewPager;
    /**
     * Made unclickable while a switch runs and clickable again in handler.
     */
    TextView changeSkinButton;
    private List<SmartImageView> pageImages;
    private List<ImageView> pointViews;
    private Bitmap classicLogo;
    private Bitmap rockLogo;
    private Bitmap easyLogo;
    private Bitmap pointFocusBitmap;
    private Bitmap pointNormalBitmap;
    ProgressBar progressBar;
    /**
     * Package name of the saved skin from the "theme" preferences; it is "" when none is saved, so
     * the equals checks in the click handler compare against a non-null value.
     */
    String currentPackageName;
    /**
     * Index of the page last selected, 0 to 2 for the built pages; it starts at 0 to match
     * setCurrentItem(0).
     */
    int skinIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 只保留当前界面，关闭其余界面
        ActivityStack activityStack = ActivityStack.getInstance();
        if (!activityStack.activities.isEmpty()) {
            Activity currentActivity = activityStack.getCurrentActivity();
            if (currentActivity != null) {
                // The stack keeps weak references, so each entry is unwrapped before it is
                // compared with the current activity.
                Iterator<WeakReference<Activity>> iterator = activityStack.activities.iterator();
                while (iterator.hasNext()) {
                    Activity activity = iterator.next().get();
                    if (activity != currentActivity) {
                        // Removing through the iterator is what lets the list change while it is
                        // being walked.
                        iterator.remove();
                        activity.finish();
                    }
                }
            }
        }

        // The current skin resolves the layout and every view id below by name, so these lookups
        // follow whichever skin is active.
        skinProxy = SkinManager.getCurrentSkin(this);

        ViewGroup contentView = new FrameLayout(this);
        contentView.addView(skinProxy.inflate("ln_guide_view_layout"));
        setContentView(contentView);

        // Must run before the pages are built, since they show classicLogo, rockLogo and easyLogo;
        // after a failed decode those fields stay null and the pages show nothing.
        loadBitmaps(0);

        viewPager = (ViewPager) findViewById(skinProxy.getViewId("launchpager"));
        changeSkinButton = (TextView) findViewById(skinProxy.getViewId("tv_change_skin"));
        progressBar = (ProgressBar) findViewById(skinProxy.getViewId("progress_bar"));
        ImageView point1 = (ImageView) findViewById(skinProxy.getViewId("point_zore"));
        ImageView point2 = (ImageView) findViewById(skinProxy.getViewId("point_one"));
        ImageView point3 = (ImageView) findViewById(skinProxy.getViewId("point_two"));
        pageImages = new ArrayList<>();
        pointViews = new ArrayList<>();

        // Pages are added in a fixed order, so page index i is the value skinIndex takes for it;
        // that order must match the cases in the click handler.
        SmartImageView page1 = new SmartImageView(this);
        page1.setRatio(0.56F);
        page1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page1.setImageBitmap(classicLogo);
        pageImages.add(page1);

        SmartImageView page2 = new SmartImageView(this);
        page2.setRatio(0.56F);
        page2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page2.setImageBitmap(rockLogo);
        pageImages.add(page2);

        SmartImageView page3 = new SmartImageView(this);
        page3.setRatio(0.56F);
        page3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page3.setImageBitmap(easyLogo);
        pageImages.add(page3);

        // Dots go in the same order as the pages, so index i of both lists refers to the same
        // page.
        pointViews.add(point1);
        pointViews.add(point2);
        pointViews.add(point3);

        // ViewPager treats a limit below 1 as 1, so the neighbouring page is still kept alive.
        viewPager.setOffscreenPageLimit(0);
        GuidePagerAdapter pagerAdapter = new GuidePagerAdapter(this, pageImages);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new GuidePageListener(this, (byte) 0));
        // Mode 0 is MODE_PRIVATE; the default "" stands for no saved skin.
        currentPackageName = getSharedPreferences("theme", 0).getString("package_name", "");

        changeSkinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Showing progress and disabling the button keeps a second tap from starting
                // another switch until handler restores both.
                progressBar.setVisibility(View.VISIBLE);
                changeSkinButton.setClickable(false);
                switch (skinIndex) {
                    case 0:
                        // Stores no apk path and no package name, then goes straight to handler
                        // with no file work.
                        SkinPreferences.saveSkinPreference(ChangeSkinActivity.this, null, null);
                        handler.send(0);
                        break;
                    case 1:
                        // If this skin is already the saved one, the copy is skipped and the flow
                        // goes straight to handler.
                        if (currentPackageName.equals("com.soldabex.safe.skincool")) {
                            handler.send(0);
                        } else {
                            // compute runs on a new thread, and its returned File is what
                            // onSuccess receives as data.
                            TaskExecutor.getDefault().runInNewThread(
                                    new AsyncLoadTask(new LoadCallback() {

                                        @Override
                                        public void onSuccess(Object data) {
                                            String apkPath = ((File) data).getPath();
                                            // 使用已安装皮肤包的源文件路径
                                            if (AppConfig.useInstalledSource) {
                                                try {
                                                    apkPath = createPackageContext(
                                                            "com.soldabex.safe.skincool", Context.CONTEXT_IGNORE_SECURITY
                                                                    | Context.CONTEXT_INCLUDE_CODE).getApplicationInfo().sourceDir;
                                                } catch (PackageManager.NameNotFoundException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            SkinPreferences.saveSkinPreference(ChangeSkinActivity.this, apkPath, "com.soldabex.safe.skincool");
                                            handler.send(0);
                                        }

                                        @Override
                                        public void onFailure(Throwable t) {
                                            // Only printed: handler is not called, so the progress
                                            // bar stays shown and the button stays unclickable.
                                            t.printStackTrace();
                                        }

                                    }) {

                                        @Override
                                        protected Object compute() throws Exception {
                                            // Uses filesDir/skin, creating it if missing, and
                                            // copies the bundled asset over demo.apk on every
                                            // call; it returns null only when the directory
                                            // neither exists nor can be made.
                                            File topDir = new File(getFilesDir() + "/" + "skin");
                                            if (topDir.exists() || topDir.mkdirs()) {
                                                // 从assets目录复制皮肤文件
                                                File demoFile = new File(topDir, "demo" + ".apk");
                                                InputStream isDemo = getAssets().open("skins/" + "skincool" + ".apk");
                                                FileUtils.copyStreamToFile(isDemo, demoFile);
                                                return demoFile;
                                            }
                                            return null;
                                        }
                                    }

                            );
                        }
                        break;
                    case 2:
                        // Same flow as case 1, with the skinsimple package, asset
                        // skins/skinsimple.apk and target file simple.apk.
                        if (currentPackageName.equals("com.soldabex.safe.skinsimple")) {
                            handler.send(0);
                        } else {
                            TaskExecutor.getDefault().runInNewThread(new AsyncLoadTask(new LoadCallback() {

                                        @Override
                                        public void onSuccess(Object data) {
                                            String apkPath = ((File) data).getPath();
                                            // 使用已安装皮肤包的源文件路径
                                            if (AppConfig.useInstalledSource) {
                                                try {
                                                    apkPath = createPackageContext(
                                                            "com.soldabex.safe.skinsimple", Context.CONTEXT_IGNORE_SECURITY
                                                                    | Context.CONTEXT_INCLUDE_CODE).getApplicationInfo().sourceDir;
                                                } catch (PackageManager.NameNotFoundException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                            SkinPreferences.saveSkinPreference(ChangeSkinActivity.this, apkPath, "com.soldabex.safe.skinsimple");
                                            handler.send(0);
                                        }

                                        @Override
                                        public void onFailure(Throwable t) {
                                            t.printStackTrace();
                                        }

                                    }) {

                                        @Override
                                        protected Object compute() throws Exception {
                                            File topDir = new File(getFilesDir() + "/" + "skin");
                                            if (topDir.exists() || topDir.mkdirs()) {
                                                // 从assets目录复制皮肤文件
                                                File demoFile = new File(topDir, "simple" + ".apk");
                                                InputStream isDemo = getAssets().open("skins/" + "skinsimple" + ".apk");
                                                FileUtils.copyStreamToFile(isDemo, demoFile);
                                                return demoFile;
                                            }
                                            return null;
                                        }
                                    }

                            );
                        }
                        break;
                    // Any other index only leaves the progress bar shown and the button disabled.
                    default:
                        break;
                }
            }
        });

        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops parent views from taking the gesture so swipes reach the pager; returning
                // false still lets the pager handle the event itself.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

    }

    /**
     * callCount counts attempts. An OutOfMemoryError clears CallbackHolder, asks for a garbage
     * collection and retries, and the call with count 2 returns at once, so decoding runs at most
     * twice (counts 0 and 1).
     */
    private void loadBitmaps(int callCount) {
        if (callCount == 2) {
            return;
        }
        try {
            SkinProxy defaultSkin = SkinManager.getDefaultSkin(this);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = false;
            options.outWidth = DensityUtil.getScreenWidth();
            options.outHeight = DensityUtil.getScreenHeight();
            // Integer division on screen height, never below 2: height 1920 gives 1, so 2; height
            // 480 gives 4. The decoder rounds values down to a power of two, so height 640 gives 3
            // and decodes at 2.
            options.inSampleSize = Math.max(2, 1920 / DensityUtil.getScreenHeight());
            int id = defaultSkin.getResourceId(R2.drawable, "guide_logo_classic");
            classicLogo = BitmapFactory.decodeResource(getResources(), id, options);
            id = defaultSkin.getResourceId(R2.drawable, "guide_logo_rock");
            rockLogo = BitmapFactory.decodeResource(getResources(), id, options);
            id = defaultSkin.getResourceId(R2.drawable, "guide_logo_easy");
            easyLogo = BitmapFactory.decodeResource(getResources(), id, options);
            id = defaultSkin.getResourceId(R2.drawable, "guide_point_foucus");
            // The dot bitmaps are decoded without options, at full size.
            pointFocusBitmap = BitmapFactory.decodeResource(getResources(), id);
            id = defaultSkin.getResourceId(R2.drawable, "guide_point_normal");
            pointNormalBitmap = BitmapFactory.decodeResource(getResources(), id);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            // 回收一定的系统资源
            CallbackHolder.getInstance().clear();
            // 回收一定的内存
            System.gc();
            loadBitmaps(callCount + 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 清理资源

        // 释放imageview资源
        if (pageImages.size() > 0) {
            for (int i = 0; i < pageImages.size(); i++) {
                SmartImageView imageView = pageImages.get(i);
                BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
                if (drawable != null) {
                    imageView.setImageDrawable(null);
                }
            }
        }
        // 释放bitmap资源

        if (classicLogo != null && !classicLogo.isRecycled()) {
            classicLogo.recycle();
        }
        classicLogo = null;
        if (rockLogo != null && !rockLogo.isRecycled()) {
            rockLogo.recycle();
        }
        rockLogo = null;
        if (easyLogo != null && !easyLogo.isRecycled()) {
            easyLogo.recycle();
        }
        easyLogo = null;
        if (pointFocusBitmap != null && !pointFocusBitmap.isRecycled()) {
            pointFocusBitmap.recycle();
        }
        pointFocusBitmap = null;
        if (pointNormalBitmap != null && !pointNormalBitmap.isRecycled()) {
            pointNormalBitmap.recycle();
        }
        pointNormalBitmap = null;

        // Cleared last; the loop above needs the list first.
        pageImages = null;
    }

    /**
     * Bound to this activity. Every successful skin choice sends message 0 here, and this is the
     * only place that restores the button and progress bar and leaves the screen.
     */
    MessageSink<ChangeSkinActivity> handler = new MessageSink<ChangeSkinActivity>(this) {
        @Override
        public void onMessage(ChangeSkinActivity activity, Message msg) {
            super.onMessage(activity, msg);
            // AppContext is initialised only while AppSettings reports launching; the flag is
            // cleared right after, whichever branch ran.
            if (AppSettings.isLaunching()) {
                AppContext.instance.init();
            }
            AppSettings.clearLaunching();
            AppSettings.saveVersionCode();

            changeSkinButton.setClickable(true);
            progressBar.setVisibility(View.GONE);
            // The home intent is built through an IntentProvider; FLAG_ACTIVITY_SINGLE_TOP reuses
            // an instance already at the top instead of stacking a new one.
            IntentFactory.startIntentProvider(ChangeSkinActivity.this, new IntentProvider() {
                @Override
                public Intent toIntent() {
                    return IntentFactory.createIntentWithFlags(HomeFragment3.class, null,
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                }
            });
            // Finishing here removes the guide, so returning from home does not come back to it.
            ChangeSkinActivity.this.finish();
        }
    };

    @Override
    public void onBackPressed() {
        // Back starts "home_module" through the registry and closes the guide without saving any
        // skin choice.
        ModuleRegistryHolder.getRegistry().startModule(this, "home_module", BootstrapRunner.flavorId);
        finish();
    }

    /** Accessors GuidePageListener uses to follow the selected page. */
    public static void setSkinIndex(ChangeSkinActivity activity, int index) {
        // Only stores the index; the skin itself is applied on the next button tap.
        activity.skinIndex = index;
    }

    public static List<ImageView> getPointViews(ChangeSkinActivity activity) {
        // Returns the activity's own list, so changes made through it affect the dots this
        // activity holds.
        return activity.pointViews;
    }

    public static Bitmap getPointFocusBitmap(ChangeSkinActivity activity) {
        // Null after onDestroy or when decoding failed.
        return activity.pointFocusBitmap;
    }

    public static Bitmap getPointNormalBitmap(ChangeSkinActivity activity) {
        return activity.pointNormalBitmap;
    }

    public static SkinProxy getSkinProxy(ChangeSkinActivity activity) {
        return activity.skinProxy;
    }

    public static ViewPager getViewPager(ChangeSkinActivity activity) {
        return activity.viewPager;
    }
}
