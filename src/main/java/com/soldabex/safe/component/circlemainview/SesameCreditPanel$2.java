package com.soldabex.safe.component.circlemainview;

final class SesameCreditPanel$2
        implements Runnable
{
    final SesameCreditPanel panel;

    SesameCreditPanel$2(SesameCreditPanel sesameCreditPanel) {
        panel = sesameCreditPanel;
    }

    @Override
    public final void run()
    {
        // Runs one second after onSizeChanged posts it.
        panel.animator.start();
    }
}
