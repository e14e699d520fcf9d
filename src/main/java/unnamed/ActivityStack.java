/*
 * Process-wide singleton holding weak references to activities in creation order, with the newest
 * on top of the Stack. Callers can read or finish the top entry, or finish the newest instance of
 * a given class. Entries whose activity has been collected are purged only during finishActivity
 * scans.
 */
package unnamed;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

/**
 * Activity管理栈
 */
public final class ActivityStack {
    public LifecycleBinder listener;
    /**
     * Public so ActivityLifecycleTracker can push and remove entries directly.
     */
    public final Stack<WeakReference<Activity>> activities = new Stack();
    private static final ActivityStack INSTANCE = new ActivityStack();


    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    private ActivityStack() {

    }

    /**
     * 弹出最上层Activity
     */
    public final void finishTop() {
        if (!activities.isEmpty()) {
            // The entry is popped even when its activity was already collected, so a stale top is
            // discarded and nothing is finished.
            Activity activity = activities.pop().get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * 返回最上层的Activity
     */
    public final Activity getTopActivity() {
        Activity activity = null;
        if (!activities.isEmpty()) {
            WeakReference activityRef = activities.peek();
            // Can still return null when the top reference has been cleared, because stale entries
            // are not skipped here.
            activity = (Activity) (activityRef != null ? activityRef.get() : null);
        }
        return activity;
    }

    /**
     * 同getTopActivity
     */
    public final Activity getCurrentActivity() {
        return getTopActivity();
    }

    public final void finishActivity(Class<?> clz) {
        if (null != clz) {
            // Walks from the top down, and removing index i leaves the lower, unvisited indices
            // unchanged. Example: stack A, B, A finishes the A at index 2 and stops.
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i).get();
                if (null == activity) {
                    // 如果已经被回收，则不再管控范围内
                    activities.remove(i);
                } else {
                    // Exact class match only, so subclasses of clz are not finished.
                    if (clz.equals(activity.getClass())) {
                        if (null != activity) {
                            Iterator<WeakReference<Activity>> itr = activities.iterator();
                            while (itr.hasNext()) {
                                WeakReference reference = itr.next();
                                if (activity == reference.get()) {
                                    activities.remove(reference);
                                    activity.finish();
                                    break;
                                }
                            }
                        }
                        break;
                    }
                }
            }
        }
    }
}
