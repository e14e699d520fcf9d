/*
 * Hosts one fragment at a time in a content frame under a toolbar. The fragment comes from the
 * launchFragment class extra, and showFragment swaps it later. onCreate sets the title from the
 * title or title_string extras, creates the launch fragment with a bundle holding title, position
 * and menu_icon, then picks the right icon. The fragmentClass field drives the right icon, the
 * right-click action and back handling; showFragment and onBackStackChanged keep it current. The
 * second toolbar icon and its callback come straight from intent extras.
 */
package com.soldabex.safe.home.common.common_page;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.theme.skin.SkinProxy;

import unnamed.AppHolder;
import unnamed.BackStackPositionListener;
import unnamed.BitFlags;
import unnamed.ButtonClickCallback;
import unnamed.SkinManager;
import unnamed.SkinResources;
import unnamed.ActivityNavigator;
import unnamed.AppLockFabFragment;
import unnamed.CellularManagerFragment2;
import unnamed.FilterSettingFragment;
import unnamed.ForgetAnswerFragment;
import unnamed.HeartConnectFragment;
import unnamed.LockPasswordFragment;
import unnamed.LockSettingFragment;
import unnamed.ReportMarkNumberFragment;
import unnamed.TextPasswordFragment;

public class TabPageActivity extends BaseActivity implements FragmentManager.OnBackStackChangedListener {

    private ToolBar toolbar;
    SkinProxy skinProxy;
    /**
     * onBackStackChanged hands this once to the next visible BackStackPositionListener fragment,
     * then resets it to 0. Being public, it can be set from outside before the back stack changes.
     */
    public int pendingPosition = 0;
    /**
     * Null when no launchFragment extra was given; then no fragment is added and right clicks fall
     * through to the report-history check.
     */
    Class fragmentClass;

    /**
     * The skin proxy is fetched in the constructor from the application context, so it is ready
     * before onCreate looks up the layout and ids.
     */
    public TabPageActivity() {
        this.skinProxy = SkinManager.getSkinProxy(AppHolder.getContext());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(skinProxy.getLayoutId("common_tab_page_layout"));
        int title = getIntent().getIntExtra("title", -1);
        String titleStr = getIntent().getStringExtra("title_string");
        fragmentClass = (Class) getIntent().getSerializableExtra("launchFragment");
        toolbar = findViewById(skinProxy.getId("toolbar"));
        toolbar.setBackgroundColor(SkinResources.getColorId("common_toolbar_color"));
        final int position = getIntent().getIntExtra("position", 0);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        toolbar.setOnToolbarClickListener(new ButtonClickCallback() {
            @Override
            public void onLeftClicked() {
                super.onLeftClicked();
                FragmentManager manager = getSupportFragmentManager();
                // Toolbar back pops one fragment pushed by showFragment if there is one. Otherwise
                // it acts like the system back key, including the password-fragment handling in
                // onBackPressed.
                if (manager.getBackStackEntryCount() > 0) manager.popBackStack();
                else TabPageActivity.this.onBackPressed();
            }

            @Override
            public void onRightClicked() {
                // The action depends on fragmentClass at click time, so it follows showFragment
                // and back-stack changes. These branches match the icons chosen in
                // updateRightIcon.
                if (fragmentClass == HeartConnectFragment.class) {
                    Intent intent = new Intent(TabPageActivity.this, CommonLoadUrlActivity.class);
                    intent.putExtra("isSystemMessage", false);
                    intent.putExtra("system_url", "file:///android_asset/html/heart_help.html");
                    startActivity(intent);
                } else if (fragmentClass == CellularManagerFragment2.class) {
                    ActivityNavigator.startActivity(TabPageActivity.this, FilterSettingFragment.class);
                } else if (fragmentClass == AppLockFabFragment.class) {
                    showFragment(LockSettingFragment.class, true, null, skinProxy.getResId(SkinProxy.R2.string, "al_setting_title"));
                    StatisticsType.ALSettings.hit();
                } else if (fragmentClass == TextPasswordFragment.class || fragmentClass == LockPasswordFragment.class) {
                    // The task type is read from the launching intent's bundle, not from the
                    // current fragment's arguments.
                    Bundle b1 = getIntent().getBundleExtra("bundle");
                    Bundle b = new Bundle();
                    if (b1 != null) {
                        int fragmentTaskType = b1.getInt("fragment_task_type");
                        // Maps the launch task type for ForgetAnswerFragment. When
                        // BitFlags.hasFlag reports 64 or 128 it becomes 4, and exactly 32 becomes
                        // 2. Any other value leaves the key out of b.
                        if (BitFlags.hasFlag(fragmentTaskType, 64) || BitFlags.hasFlag(fragmentTaskType, 128)) {
                            b.putInt("fragment_task_type", 4);
                        } else if (fragmentTaskType == 32) {
                            b.putInt("fragment_task_type", 2);
                        }
                    }
                    showFragment(ForgetAnswerFragment.class, true, b, skinProxy.getResId(SkinProxy.R2.string, "al_module_name"));
                } else {
                    // The report call log fragment is looked up by name at run time. If the class
                    // cannot be loaded, clazz stays null and the click does nothing.
                    Class clazz = null;
                    try {
                        clazz = Class.forName("com.soldabex.safe.module.reportquickly.view.ReportCallLogFragment");
                    } catch (ClassNotFoundException ignored) {
                    }
                    if (clazz != null && clazz == fragmentClass) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("fragment_info_type", 2);
                        // useCache false always builds a new instance, and toBackStack true lets
                        // toolbar back return to the previous fragment.
                        showFragment(clazz, false, true, bundle, SkinResources.getStringId("rq_report_history"));
                    }
                }
            }
        });
        // A positive title resource id is applied first, so a non-empty title_string set after it
        // wins.
        if (title > 0) toolbar.setTitle(title);
        if (!TextUtils.isEmpty(titleStr)) toolbar.setTitle(titleStr);

        final int iconId = getIntent().getIntExtra("menu_icon", -1);
        String iconId2 = getIntent().getStringExtra("menu_icon_sec");

        if (fragmentClass != null) {
            if (bundle == null) {
                bundle = new Bundle();
            }
            // The title is stored as a string. In onBackStackChanged, Bundle.getInt on this key
            // returns 0, which sends it to the string branch.
            bundle.putString("title", toolbar.getTitle());
            bundle.putInt("position", position);
            // menu_icon is stored so updateRightIcon can run again from the fragment's arguments
            // after a back-stack change.
            bundle.putInt("menu_icon", iconId);
            final Bundle finalBundle = bundle;
            String tag = fragmentClass.getName();
            // The class name is also the fragment tag, which showFragment, onBackPressed and
            // onNewIntent use to find the fragment again.
            Fragment fragment = Fragment.instantiate(getApplicationContext(), tag, finalBundle);
            // commitAllowingStateLoss commits even after state is saved; the change may then be
            // lost if the activity is restored.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(skinProxy.getId("common_fl_content"), fragment, tag)
                    .commitAllowingStateLoss();
        }

        // Uses the menu_icon extra, or the default for fragmentClass when the extra is -1.
        updateRightIcon(iconId);

        // 第二个 menu 相关
        ButtonClickCallback callback = (ButtonClickCallback) getIntent().getSerializableExtra("menu_click_sec");
        toolbar.setOnToolbarSecMenuClickListener(callback);

        // Without a menu_icon_sec extra the second icon is cleared by passing null.
        if (TextUtils.isEmpty(iconId2)) toolbar.setRightIconTwo(null);
        else toolbar.setRightIconTwo(skinProxy.getDrawable(iconId2));
    }

    /// 根据 icon id 决定右边的 icon ，如果 icon id（对应 menu_icon） 为 -1 根据当前的 Fragment 决定
    private void updateRightIcon(int iconId) {
        if (iconId == -1) {
            if (fragmentClass == HeartConnectFragment.class) {
                toolbar.setRightIcon(skinProxy.getDrawable("common_ic_help"));
            } else if (fragmentClass == CellularManagerFragment2.class) {
                toolbar.setRightIcon(skinProxy.getDrawable("common_ic_more"));
            } else if (fragmentClass == AppLockFabFragment.class) {
                toolbar.setRightIcon(skinProxy.getDrawable("common_ic_settings"));
            } else if (fragmentClass == TextPasswordFragment.class || fragmentClass == LockPasswordFragment.class) {
                toolbar.setRightIcon(skinProxy.getDrawable("common_ic_help"));
            } else {
                toolbar.setRightIcon(-1);
            }
        } else {
            toolbar.setRightIcon(iconId);
        }
    }

    /**
     * This overload always reuses a fragment already registered under the same tag when there is
     * one.
     */
    public final void showFragment(Class<? extends Fragment> cls, boolean toBackStack, Bundle args, int title) {
        showFragment(cls, true, toBackStack, args, title);
    }

    public final void showFragment(Class<? extends Fragment> cls, boolean useCache, boolean toBackStack, Bundle args, int title) {
        // A nonzero title id is added to args, creating a bundle if needed, so onBackStackChanged
        // can restore the title from the fragment's arguments.
        if (title != 0) {
            if (args == null) args = new Bundle();
            args.putInt("title", title);
        }
        showFragment(cls, useCache, toBackStack, args);
    }

    public void showFragment(Class<? extends Fragment> aClass, boolean useCache, boolean toBackStack, Bundle args) {
        // fragmentClass changes before the commit, so the right icon and right-click action follow
        // the new fragment at once.
        this.fragmentClass = aClass;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        final String tag = aClass.getName();
        // With useCache, a fragment found under the same tag is reused and the new args are not
        // applied to it.
        Fragment fragment = useCache ? fm.findFragmentByTag(tag) : null;
        if (fragment == null) fragment = Fragment.instantiate(this, tag, args);
        if (toBackStack) {
            transaction.addToBackStack(null);
            // Removing before adding keeps the listener registered once, however many fragments
            // are pushed.
            fm.removeOnBackStackChangedListener(this);
            fm.addOnBackStackChangedListener(this);
        }
        // args must be non-null here because getInt is called on it directly. The title overloads
        // create a bundle only for a nonzero title.
        int iconId = args.getInt("menu_icon", -1);
        updateRightIcon(iconId);
        transaction
                .replace(skinProxy.getId("common_fl_content"), fragment, tag)
                .commitAllowingStateLoss();
    }

    @Override
    public void onBackStackChanged() {
        // Once registered, this runs after every push or pop. Each visible fragment resets
        // fragmentClass, the right icon and the title from its own arguments, so the last one
        // visited wins.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (fragment != null && fragment.isVisible()) {
                fragmentClass = fragment.getClass();
                Bundle bundle = fragment.getArguments();
                int iconId = bundle.getInt("menu_icon", -1);
                updateRightIcon(iconId);
                // A nonzero int title is used directly. A 0, as for the launch fragment's string
                // title from onCreate, falls back to the string value.
                int title = bundle.getInt("title");
                if (title == 0) {
                    String titleStr = bundle.getString("title");
                    if (!TextUtils.isEmpty(titleStr)) {
                        toolbar.setTitle(titleStr);
                    }
                } else {
                    toolbar.setTitle(title);
                }
                if (fragment instanceof BackStackPositionListener) {
                    BackStackPositionListener listener = (BackStackPositionListener) fragment;
                    // The position is used once and reset, so a later change reports 0 unless it
                    // is set again.
                    int position = pendingPosition;
                    pendingPosition = 0;
                    listener.onBackStackPosition(position);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // For the two password fragments with task type exactly 64, the locked app's background
        // processes are killed and the home screen is launched. This is an equality test, unlike
        // the bit test in the right-click handler.
        if (fragmentClass == LockPasswordFragment.class || fragmentClass == TextPasswordFragment.class) {
            FragmentManager fm = getSupportFragmentManager();
            String tag = fragmentClass.getName();
            Fragment lockFragment = fm.findFragmentByTag(tag);
            // Requires a fragment registered under its class-name tag, with arguments.
            Bundle bundle = lockFragment.getArguments();
            int fragmentTaskType = bundle.getInt("fragment_task_type");
            if (fragmentTaskType == 64) {
                String currentLockPackage = bundle.getString("current_lock_package");
                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and
                // affects only processes that are in the background.
                activityManager.killBackgroundProcesses(currentLockPackage);
                Intent goodJobIntent = new Intent(Intent.ACTION_MAIN);
                goodJobIntent.addCategory(Intent.CATEGORY_HOME);
                startActivity(goodJobIntent);
            }
        }
        // Normal back handling always runs afterwards, even after the home screen is launched.
        super.onBackPressed();
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A newly delivered intent goes to ReportMarkNumberFragment through readArguments, only
        // when it is the current fragment and is found by its tag.
        if (fragmentClass != null && fragmentClass == ReportMarkNumberFragment.class) {
            ReportMarkNumberFragment fragment = (ReportMarkNumberFragment) getSupportFragmentManager().findFragmentByTag(ReportMarkNumberFragment.class.getName());
            if (fragment != null) {
                fragment.readArguments(intent);
            }
        }
    }
}
