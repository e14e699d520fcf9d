/*
 * Keeps the owner's ActivityStack in step with the activity lifecycle. Each created activity is
 * pushed as a weak reference, and on destruction the first reference to that same instance is
 * removed; the other callbacks do nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.Iterator;

/**
 * Activity管理,用于管理Activity的声明周期
 * <p>
 */
final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    final ActivityLifecycleBinder owner;

    ActivityLifecycleTracker(ActivityLifecycleBinder owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStack stack = owner.activityStack;
        if (activity != null) {
            // A weak reference means the stack never keeps a finished or collected activity alive
            // by itself.
            stack.activities.push(new WeakReference(activity));
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Empty
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Empty
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        // Empty
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStack stack = owner.activityStack;
        if (activity != null) {
            Iterator itr = stack.activities.iterator();
            while (itr.hasNext()) {
                WeakReference reference = (WeakReference) itr.next();
                // Identity comparison, so only this exact instance matches; a cleared reference
                // returns null and never matches the non-null activity.
                if (activity == reference.get()) {
                    stack.activities.remove(reference);
                    // Stopping right after the removal avoids advancing the iterator over a
                    // modified Stack, which would throw ConcurrentModificationException.
                    break;
                }
            }
        }
    }
}
