/*
 * Runs on the thread started by HomeFragment3.onResume, calling ScoreInfoLoader.loadInfo with the
 * fragment's messageHandler.
 */
package unnamed;

final class RefreshRunnable implements Runnable {
    final HomeFragment3 fragment;

    RefreshRunnable(HomeFragment3 arg1) {
        super();
        fragment = arg1;
    }

    @Override
    public void run() {
        ((ScoreInfoLoader) fragment.dataBinder).loadInfo(fragment.messageHandler);
    }
}
