/*
 * Runs after the guide's start button is accepted: saves the version code, clears the launching
 * flag, initialises the app holder and opens the home screen.
 */
package unnamed;

public final class AgreementAcceptRunnable implements Runnable {
    final AgreementDataBinder binder;

    public AgreementAcceptRunnable(AgreementDataBinder binder) {
        this.binder = binder;
    }

    @Override
    public final void run() {
        AppSettings.saveVersionCode();
        AppSettings.clearLaunching();
        AppHolder.instance.init();
        binder.agreementAccepted = false;
        AppNavigator.getInstance();
        AppNavigator.openHome();
    }
}
