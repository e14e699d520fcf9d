/*
 * Attaching the view here starts the type-0 locked-apps load.
 */
package unnamed;

public final class LockedAppsBinder extends AppListBinder {

    public final void attachView(AppListFabDelegate delegate) {
        this.view = delegate;
        loadApps(0);
    }
}
