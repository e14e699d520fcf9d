/*
 * Registers app-lock support when the module initializes and routes commands that open the lock
 * screens. initialize registers an accessibility listener and the locked-app DAO, then runs a
 * one-time copy of lock settings from an older preferences file. handleCommand first requires the
 * accessibility service to be enabled, otherwise showing a prompt that leads to the system
 * settings. Commands 25 and 26 then start TabPageActivity with a first fragment picked from the
 * saved lock state.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;

import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.home.common.common_page.TabPageActivity;
import com.soldabex.safe.plugin.ProxyAccessibilityServiceManager;
import com.soldabex.safe.theme.skin.SkinProxy;

public final class AppLockModule implements Module {

    private AppLockAccessibilityService accessibilityListener;

    @Override
    public final String getName() {
        return "app_locker";
    }

    @Override
    public final void initialize() {
        // Spaces are removed and case lowered before the substring test, so spaced or upper-case
        // spellings of the token also match.
        if (Build.MODEL.replaceAll(" ","").toLowerCase().contains("mi3c")) {
            BitFlags.flagEnabled = true;
        }

        accessibilityListener = new AppLockAccessibilityService();
        ProxyAccessibilityServiceManager.getInstance().register(accessibilityListener);
        LockedAppDao.getInstance().register();

        // migrate data from old version application
        if (AppConfig.proEnabled && !SettingsPrefs.isCompatibleWithV7Finished()) {
            SharedPreferences oldPrefs = AppHolder.getContext().getSharedPreferences("mobileguard7", Context.MODE_PRIVATE);
            boolean firstInProgramLock = oldPrefs.getBoolean("first_in_program_lock", true);
            // The do/while(false) lets each failed check break straight to the finished flag,
            // skipping the copy.
            do {
                // A true or absent first-use flag in the old file means nothing was set up there,
                // so nothing is copied and the new first-use state is not touched.
                if (firstInProgramLock) {
                    break;
                }

                // Style 18 reads the gesture password key and any other style reads the text
                // password key; 18 is also the default when the style key is absent.
                int unlockStyle = oldPrefs.getInt("pro_lock_unlock_style", 18);
                String defaultValue;
                String password;
                if (unlockStyle == 18) {
                    defaultValue = "";
                    password = oldPrefs.getString("pro_lock_gesture_password", defaultValue);
                } else {
                    defaultValue = "";
                    password = oldPrefs.getString("pro_lock_text_password", defaultValue);
                }
                // An empty password, or a missing question or answer below, marks the lock as
                // first-use, so the next open goes to LockStyleFragment.
                if (TextUtils.isEmpty(password)) {
                    SettingsPrefs.setFirstInProgramLock(true);
                    break;
                }

                String safeQuestion =  oldPrefs.getString("pro_lock_safe_question", "");
                String safeAnswer = oldPrefs.getString("pro_lock_safe_answer", "");
                if (TextUtils.isEmpty(safeQuestion) || TextUtils.isEmpty(safeAnswer)) {
                    SettingsPrefs.setFirstInProgramLock(true); // safe question or safe answer is missing
                    break;
                }

                // migrate valid data
                SettingsPrefs.setFirstInProgramLock(false);
                SettingsPrefs.setUnlockStyle(unlockStyle);
                SettingsPrefs.setAppLockerPassword(password);
                SettingsPrefs.setProLockSafeQuestion(safeQuestion);
                SettingsPrefs.setProLockSafeAnswer(safeAnswer);
                SettingsPrefs.setUnlockMaxTimes(oldPrefs.getInt("pro_unlock_max_times", 3));
                SettingsPrefs.setNextUnlockWaitingTime(oldPrefs.getInt("pro_next_unlock_waiting_time", 30));
            } while (false);

            SettingsPrefs.setCompatibleWithV7Finished(true);
        }
    }

    @Override
    public final void handleCommand(Context context, int commandId, Bundle... args) {
        // taskType stays 0 unless command 26 sets 128, which later stops 32 from overwriting the
        // bundle's type.
        int taskType = 0;
        // Without the service nothing is launched; the user gets a dialog whose OK button opens
        // the accessibility settings and then dismisses it.
        boolean enabled = AccessibilityServiceUtil.isServiceEnabled();

        if (!enabled) {
            final LoadingDialogBuilder loadingDialog = new LoadingDialogBuilder(ActivityStack.getInstance().getTopActivity());
            SkinProxy skin = SkinManager.getCurrentSkin(AppHolder.getContext());
            loadingDialog.setMessage(skin.formatString("al_enable_accessibility_promotion",
                    new Object[]{SkinManager.getCurrentSkin(AppHolder.getContext()).getString("app_name")}));
            loadingDialog.setPositiveButton(android.R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent accessibleServiceSoreenIntent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                    ActivityStack.getInstance().getTopActivity().startActivity(accessibleServiceSoreenIntent);
                    loadingDialog.dialog.dismiss();
                }
            });
            loadingDialog.showSizedDialog();

            return;
        }

        if (commandId == 26
                || commandId == 25) {
            Intent intent = new Intent(context, TabPageActivity.class);
            intent.putExtra("title", ResourceHelper.getStringId("al_module_name"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            Bundle arguments = new Bundle();
            if (commandId == 26) {
                // The entry built from the first args bundle travels as add_argument; with no args
                // the type is still set to 128, but no bundle is attached here.
                if (args != null && args.length > 0) {
                    Bundle argument = args[0];
                    AppLockEntry entry = new AppLockEntry();
                    entry.appName = argument.getString("app_name");
                    entry.packageName = argument.getString("package_name");
                    entry.installedTime = argument.getLong("installed_time");
                    arguments.putParcelable("add_argument", entry);
                    intent.putExtra("bundle", arguments);
                }

                arguments.putInt("fragment_task_type", 128);
                StatisticsType.AlTargetAdd.hit();
                taskType = 128;
            }

            // First-use state opens LockStyleFragment; otherwise the saved style picks the screen,
            // 18 leading to LockPasswordFragment and any other value to TextPasswordFragment.
            if (SettingsPrefs.isFirstInProgramLock()) {
                intent.putExtra("launchFragment", LockStyleFragment.class);
            } else {
                // For command 25 the type becomes 32; for command 26 it stays 128.
                if (!BitFlags.hasFlag(taskType, 128)) {
                    arguments.putInt("fragment_task_type", 32);
                }

                intent.putExtra("bundle", arguments);

                if (SettingsPrefs.getUnlockStyle() == 18) {
                    intent.putExtra("launchFragment", LockPasswordFragment.class);
                } else {
                    intent.putExtra("launchFragment", TextPasswordFragment.class);
                }

                StatisticsType.AppLockMain.hit();
            }
            context.startActivity(intent);
        }
    }
}
