/*
 * Hooks an ActivityLifecycleTracker into the Application's activity lifecycle callbacks, so
 * created activities are pushed onto the given ActivityStack and destroyed ones are removed.
 * Tracking begins only once register is called.
 */
package unnamed;

import android.app.Application;

/**
 * Activity声明周期绑定器，用于管理Activity的加入与退出
 * <p>
 */
public final class ActivityLifecycleBinder extends LifecycleBinder {
    final ActivityStack activityStack;
    private final Application application;
    private final Application.ActivityLifecycleCallbacks callbacks = new ActivityLifecycleTracker(this);

    public ActivityLifecycleBinder(Application application, ActivityStack activityStack) {
        super((byte) 0);
        this.application = application;
        this.activityStack = activityStack;
    }

    @Override
    public final void register() {
        application.registerActivityLifecycleCallbacks(callbacks);
    }
}
