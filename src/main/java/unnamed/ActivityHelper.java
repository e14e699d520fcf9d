/*
 * Weak holder of an activity that hands it out only while the activity is alive and not finishing.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps a weak reference to a screen's activity, so holders of the helper do not keep a closed
 * activity alive.
 */
public final class ActivityHelper {
    private final WeakReference<Activity> activity;

    private ActivityHelper(Activity activity) {
        this.activity = new WeakReference<Activity>(activity);
    }

    public static ActivityHelper from(Activity activity) {
        return new ActivityHelper(activity);
    }

    /** The activity, or null once it is gone or finishing. */
    public Activity getActivity() {
        Activity a = activity.get();
        // Example: once finish() has been called, isFinishing is true and null is returned, even
        // though the activity object still exists.
        return a == null || a.isFinishing() ? null : a;
    }
}
