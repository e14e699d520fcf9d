/*
 * Receives carrier traffic query results for a TrafficBinder and forwards them to its
 * TrafficMonitorDelegate.
 */
package unnamed;

public final class TrafficQueryCallback extends TrafficResultCallback {
    final TrafficBinder owner;
    final TrafficMonitorDelegate listener;

    public TrafficQueryCallback(TrafficBinder owner, TrafficMonitorDelegate listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void onTrafficUpdate(long total, long used) {
        TrafficConfig.getInstance();
        // A stored package sum of 0 is first replaced by the reported total, so the check below
        // then matches and no calibrate dialog appears. By contrast, a stored 2048 against a total
        // of 3072 shows the dialog.
        if (0 == TrafficConfig.getPackageSum()) {
            TrafficConfig.getInstance();
            TrafficConfig.setPackageSum(total);
        }
        TrafficConfig.getInstance();
        if (total != TrafficConfig.getPackageSum()) {
            this.listener.showCalibrateDialog(this.owner, total);
        }
        this.listener.updateRestInfo(TrafficBinder.getPackageRestInfo(true));
    }

    @Override
    public final void onError(Throwable th) {
        this.owner.errorMessage = th.getMessage();
    }
}
