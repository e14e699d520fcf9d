/*
 * Starts the credit panel's animator when run. It holds only the panel.
 */
package com.soldabex.safe.component.circlemainview;

final class CreditAnimStarter
        implements Runnable
{
    final SesameCreditPanel panel;

    CreditAnimStarter(SesameCreditPanel sesameCreditPanel) {
        panel = sesameCreditPanel;
    }

    @Override
    public final void run()
    {
        // Runs one second after onSizeChanged posts it.
        panel.animator.start();
    }
}
