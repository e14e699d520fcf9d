/*
 * Module named "soft_manager": after an upgrade it runs the evaluation migration once in the
 * background, and command 22 opens the software manager pager and counts a statistics hit.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.soldabex.safe.common.statistics.StatisticsType;

/**
 * 软件管理模块
 */
public final class SoftManagerModule implements Module {

    @Override
    public final String getName() {
        return "soft_manager";
    }

    @Override
    public final void initialize() {
        // Skipped once the migration has set the compatibility flag, so later start-ups do not
        // repeat it.
        if (AppConfig.upgraded && !SoftManagerPrefs.isCompatV7()) {
            // Migrate evaluation marks from the old preferences.
            Task<Object> task = new EvaluationMigrationTask();
            TaskManager.getDefault().execute(task);
        }
    }

    @Override
    public final void handleCommand(Context context, int command, Bundle... data) {
        switch (command) {
            // 管理中心：软件管理
            case 22:
                ActivityNavigator.startActivity(context, SoftManagerPagerFragment.class);
                StatisticsType.AppManager.hit();
                break;
        }
    }
}
