/*
 * Asks the connected scanner to reset and logs whether it returned zero.
 */
package unnamed;

final class ResetEngineRunnable implements Runnable {
    final EngineScanListener outer;

    ResetEngineRunnable(EngineScanListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        int r = -1;
        // Any exception, including a scanner that is still null, leaves r at -1, so the reset is
        // logged as failed.
        try {
            r = outer.connection.scanner.reset();
        } catch (Exception ignore) {
            // do nothing.
        }
        if (r == 0) {
            Logger2.debug("QiHuAntivirus", "Reset OK.");
        } else {
            Logger2.debug("QiHuAntivirus", "Reset failed. r=" + r);
        }
    }
}
