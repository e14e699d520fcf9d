/*
 * Moves the splash screen on once its animation stops, whether it ran to the end or was cancelled.
 * Start and repeat events are ignored.
 */
package unnamed;

public final class SplashAnimationListener3 implements AnimatorListener {
    final SplashViewDelegate3 delegate;

    public SplashAnimationListener3(SplashViewDelegate3 splashViewDelegate) {
        delegate = splashViewDelegate;
    }

    @Override
    public final void onAnimationStart(Animator2 animator) {
    }

    @Override
    public final void onAnimationCancel(Animator2 animator) {
        navigateNext();
    }

    @Override
    public final void onAnimationEnd(Animator2 animator) {
        navigateNext();
    }

    @Override
    public final void onAnimationRepeat(Animator2 animator) {
    }

    /**
     * Called on both end and cancel so the splash always moves on. Home opens only while
     * isLaunching is false; AgreementAcceptRunnable clears that flag.
     */
    private static void navigateNext() {
        // While launching is still flagged, nothing happens and the splash stays where it is.
        if (!AppSettings.isLaunching()) {
            AppNavigator.getInstance();
            AppNavigator.openHome();
        }
    }
}
