/*
 * Quits the handler thread held by the given EngineResultHandler when run.
 */
package unnamed;

final class QuitThreadRunnable implements Runnable {
    final EngineResultHandler outer;

    QuitThreadRunnable(EngineResultHandler outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.thread.quit();
    }
}
