/*
 * Turns the end or cancellation of the guide screen's fade animation into navigation to the home
 * screen.
 */
package unnamed;

public final class GuideAnimatorListener implements AnimatorListener {
    final GuideViewDelegate3 guide;

    public GuideAnimatorListener(GuideViewDelegate3 guide) {
        this.guide = guide;
    }

    @Override
    public final void onAnimationStart(Animator2 animation) {
    }

    @Override
    public final void onAnimationEnd(Animator2 animation) {
        goToMain();
    }

    @Override
    public final void onAnimationCancel(Animator2 animation) {
        goToMain();
    }

    @Override
    public final void onAnimationRepeat(Animator2 animation) {
    }

    /**
     * Both end and cancel come here, so home opens either way. It is skipped while
     * AppSettings.isLaunching() reports true.
     */
    private static void goToMain() {
        if (!AppSettings.isLaunching()) {
            AppNavigator.getInstance();
            AppNavigator.openHome();
        }
    }
}
