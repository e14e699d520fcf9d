/*
 * Listens to the splash animation; two of its four callbacks open the home screen unless the
 * launching flag is set, and the other two do nothing.
 */
package unnamed;

public final class SplashAnimationListener implements bqn {
    final SplashViewDelegate2 owner;

    public SplashAnimationListener(SplashViewDelegate2 owner) {
        this.owner = owner;
    }

    @Override
    public final void b(Animator2 animator) {
    }

    @Override
    public final void a(Animator2 animator) {
        navigateAfterSplash();
    }

    @Override
    public final void d(Animator2 animator) {
        navigateAfterSplash();
    }

    @Override
    public final void c(Animator2 animator) {
    }

    /**
     * While the launching flag is set, navigation is left to the guide's acceptance flow, whose
     * runnable clears the flag.
     */
    private static void navigateAfterSplash() {
        if (!AppSettings.isLaunching()) {
            AppNavigator.getInstance();
            AppNavigator.openHome();
        }
    }
}
