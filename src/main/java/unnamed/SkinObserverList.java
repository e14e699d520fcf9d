/*
 * List of weakly held skin observers, guarded by its own monitor both for removal here and for the
 * adds and snapshots SkinManager makes.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class SkinObserverList {
    List<WeakReference<FragmentCallback>> observers = new ArrayList<>();

    private SkinObserverList() {
    }

    SkinObserverList(byte unused) {
        this();
    }

    public synchronized void removeObserver(FragmentCallback observer) {
        // Walking backwards keeps indices valid while removing. Every matching entry and every
        // cleared reference is dropped.
        for (int i = observers.size() - 1 ; i >= 0 ; i--) {
            WeakReference<FragmentCallback> ref = observers.get(i);
            if (ref.get() == null || observer == ref.get()) {
                observers.remove(i);
            }
        }
    }
}
