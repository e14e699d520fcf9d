/*
 * Builds and launches Intents that host a ToolbarFragment subclass inside one of three container
 * activities, chosen by the launch flag. The fragment class and an optional Bundle are passed as
 * extras. The start helpers do nothing when the context, fragment or provider is null. The
 * IntentProvider variants let callers supply a fully built Intent instead.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.soldabex.safe.common.activity.NewTaskActivity;
import com.soldabex.safe.common.activity.SingleTopActivity;
import com.soldabex.safe.common.activity.StandardActivity;

/**
 * Activity的跳转导航类
 * <p>
 */
public class ActivityNavigator {


    /**
     * 根据Fragment创建相关的Intent
     */
    public static Intent createIntent(Class<? extends ToolbarFragment> mainFragment) {
        // No bundle and flag 0, so the default branch picks StandardActivity.
        return createIntentWithFlags(mainFragment, null, 0);
    }

    /**
     * 根据Fragment创建相关的Intent
     *
     * @param mainFragment 主页面，包含ToolBar
     * @param bundle       传入的参数
     * @param launchFlags  启动模式
     * @return 创建一个Intent
     */
    public static Intent createIntentWithFlags(Class<? extends ToolbarFragment> mainFragment,
                                               Bundle bundle,
                                               int launchFlags) {
        if (mainFragment == null) {
            return null;
        }
        Intent intent;
        // Only an exact flag value selects a special container. A value combining NEW_TASK with
        // other bits falls to StandardActivity, yet setFlags below still applies every bit.
        switch (launchFlags) {
            case Intent.FLAG_ACTIVITY_NEW_TASK:
                intent = new Intent(AppHolder.getContext(), NewTaskActivity.class);
                break;
            case Intent.FLAG_ACTIVITY_SINGLE_TOP:
                intent = new Intent(AppHolder.getContext(), SingleTopActivity.class);
                break;
            default:
                intent = new Intent(AppHolder.getContext(), StandardActivity.class);
                break;
        }
        intent.setFlags(launchFlags);
        // The keys main_bundle and main_fragment must match whatever reads these extras; a Class
        // is Serializable, so it travels through the Serializable putExtra overload.
        intent.putExtra("main_bundle", bundle);
        intent.putExtra("main_fragment", mainFragment);
        return intent;
    }

    /**
     * 启动IntentProvider
     */
    public static void startIntentProvider(Context context, IntentProvider provider) {
        if (context != null && provider != null) {
            context.startActivity(provider.toIntent());
        }
    }

    /**
     * 启动Activity
     */
    public static void startActivity(Context context, Class<? extends ToolbarFragment> mainFragment) {
        if (context != null && mainFragment != null) {
            context.startActivity(createIntent(mainFragment));
        }
    }

    /**
     * 启动IntentProvider，同startIntentProvider
     */
    public static void startActivity(Context context, IntentProvider provider) {
        startIntentProvider(context, provider);
    }

    /**
     * 在Fragment中启动Activity
     */
    public static void startFromFragment(Fragment fragment, IntentProvider iProvider) {
        if (fragment != null && iProvider != null) {
            fragment.startActivity(iProvider.toIntent());
        }
    }
}
