/*
 * Runs after the agreement is accepted. It records the app version, clears the launching flag,
 * initializes the app and opens the home screen.
 */
package unnamed;

public final class AgreementAcceptRunnable2 implements Runnable {
    final AgreementBinder binder;

    public AgreementAcceptRunnable2(AgreementBinder agreementBinder) {
        this.binder = agreementBinder;
    }

    /**
     * Settings are saved and the app is set up before openHome. accepted is cleared so that a
     * later tap can post again.
     */
    @Override
    public final void run() {
        AppSettings.saveVersionCode();
        AppSettings.clearLaunching();
        AppHolder.instance.init();
        this.binder.accepted = false;
        AppNavigator.getInstance();
        AppNavigator.openHome();
    }
}
