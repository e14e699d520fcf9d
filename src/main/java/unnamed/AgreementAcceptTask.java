/*
 * Runs after the user accepts the agreement: saves the version code, clears the launching flag,
 * initialises the app holder, resets the binder's agreed flag, then opens home.
 */
package unnamed;

public final class AgreementAcceptTask implements Runnable {
    final UserAgreementBinder binder;

    public AgreementAcceptTask(UserAgreementBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void run() {
        AppSettings.saveVersionCode();
        AppSettings.clearLaunching();
        AppHolder.instance.init();
        binder.agreed = false;
        AppNavigator.getInstance().openHome();
    }
}
