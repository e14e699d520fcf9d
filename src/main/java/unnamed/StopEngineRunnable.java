/*
 * Asks the scanner to stop and logs only a non-zero result.
 */
package unnamed;

final class StopEngineRunnable implements Runnable {
    final EngineScanTask outer;

    StopEngineRunnable(EngineScanTask outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        // Stays -1 if stop throws, for example when the scanner is null, so that case is logged
        // too.
        int r = -1;
        try {
            r = outer.connection.scanner.stop();
        } catch (Exception ignore) {
            /* do nothing. */
        }
        if (r != 0) {
            Logger2.debug("QiHuAntivirus", "Stop failed, r=" + r);
        }
    }
}
