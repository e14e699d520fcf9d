/*
 * Hosts one ToolbarFragment below a toolbar that is built in code rather than inflated. onCreate
 * lays out the toolbar and a weighted content frame, adds the fragment only if the fragment
 * manager has none under its class name, and routes toolbar clicks to it. onPostCreate runs after
 * the fragment's view exists and applies the fragment's toolbar visibility, icons, content
 * background and color. finish suppresses the closing animation for fragments that turn animations
 * off.
 */
package com.soldabex.safe.common.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.base.view.ViewDelegate;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.theme.skin.SkinProxy;

import unnamed.ButtonClickCallback;
import unnamed.SkinManager;
import unnamed.ToolbarFragment;

/**
 * 承载一个ToolbarFragment的Activity：标题栏在上，Fragment在下。
 * Fragment类与参数由Intent的"main_fragment"与"main_bundle"传入（见ActivityNavigator）。
 */
public class LaunchFrame extends BaseActivity<ViewDelegate, DataBinder> {

    private ToolBar toolBar;
    /**
     * Null only when no fragment class was passed and the activity is finishing; onPostCreate and
     * finish check for that.
     */
    private ToolbarFragment mainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SkinProxy skin = SkinManager.getCurrentSkin(this);
        Intent intent = getIntent();
        // The extra must hold a Class; any other Serializable throws ClassCastException here.
        Class<?> fragmentClass = (Class<?>) intent.getSerializableExtra("main_fragment");
        Bundle args = intent.getBundleExtra("main_bundle");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolBar = new ToolBar(this);
        // Ids come from the skin by name, so onPostCreate can find the content frame again through
        // the same name.
        toolBar.setId(skin.getId("toolbar"));
        root.addView(toolBar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(this);
        content.setId(skin.getId("launch_frame_content"));
        // Height 0 with weight 1 makes the content fill whatever height the toolbar leaves.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        setContentView(root);

        // With no fragment class the activity finishes and mainFragment stays null, so the later
        // fragment steps are skipped.
        if (fragmentClass == null) {
            finish();
            return;
        }
        // The class name serves as the tag, so a fragment that the fragment manager restored on
        // recreation is reused instead of being added a second time.
        String tag = fragmentClass.getName();
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            // Needs a public no-argument constructor; the casts that follow fail if the class is
            // not a ToolbarFragment.
            fragment = Fragment.instantiate(this, tag, args);
            // A fragment without the frame's toolbar may bring its own under the same id (HomeFragment3's layout).
            if (!((ToolbarFragment) fragment).isToolbarEnabled()) {
                toolBar.setId(View.NO_ID);
            }
            // commitNow attaches the fragment synchronously, so it exists before its title and
            // settings are read below.
            getSupportFragmentManager().beginTransaction()
                    .replace(content.getId(), fragment, tag)
                    .commitNow();
        }
        mainFragment = (ToolbarFragment) fragment;
        // Asked before the fragment's view is made: some fragments read their arguments there (WebViewFragment's address).
        String title = mainFragment.getTitle();
        toolBar.setTitle(title != null ? title : String.valueOf(getTitle()));
        if (!mainFragment.isAnimationEnabled()) {
            // Zero for both animations removes the opening transition.
            overridePendingTransition(0, 0);
        }
        // A fragment with its own left icon handles that click in onVisibleChange; the right (toolbar)
        // icon's click goes to onFirstVisible, as the fragments that set a settings icon expect.
        toolBar.setOnToolbarClickListener(new ButtonClickCallback() {
            @Override
            public void onLeftClicked() {
                if (mainFragment.getLeftIcon() != null) {
                    mainFragment.onVisibleChange();
                } else {
                    onBackPressed();
                }
            }

            @Override
            public void onRightClicked() {
                mainFragment.onFirstVisible();
            }
        });
    }

    /**
     * Fragment的视图建好后按它的设置显示标题栏
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mainFragment == null) {
            return;
        }
        // GONE rather than INVISIBLE, so the weighted content frame takes the toolbar's space.
        toolBar.setVisibility(mainFragment.isToolbarEnabled() ? View.VISIBLE : View.GONE);
        Drawable leftIcon = mainFragment.getLeftIcon();
        if (leftIcon != null) {
            toolBar.setLeftIcon(leftIcon);
        }
        // Unlike the left icon, the toolbar icon is passed on even when it is null.
        toolBar.setRightIcon(mainFragment.getToolbarIcon());
        // The fragment's right icon becomes the content frame's background, found through the same
        // skin id used in onCreate.
        Drawable background = mainFragment.getRightIcon();
        if (background != null) {
            findViewById(SkinManager.getCurrentSkin(this).getId("launch_frame_content")).setBackground(background);
        }
        toolBar.setBackgroundColor(mainFragment.getToolbarColor());
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition has to follow super.finish to replace the closing transition.
        if (mainFragment != null && !mainFragment.isAnimationEnabled()) {
            overridePendingTransition(0, 0);
        }
    }

    public ToolBar getToolBar() {
        return toolBar;
    }
}
