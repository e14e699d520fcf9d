/*
 * Thin presenter that forwards scan and clean progress from callers to the BaseScanView it wraps,
 * renaming each event to the matching view call; it keeps no state of its own.
 */
package unnamed;

public class CleanDelegate extends ProxyViewDelegate<BaseScanView> {

    public final void updateItemState(int type, int state) {
        delegate.setItemState(type, state);
    }

    public final void updateSize(long rubbish, String pkg) {
        delegate.showScanSize(rubbish, pkg);
    }

    public final void onScanFinish() {
        delegate.showOneClick();
    }

    public final void onScanStart() {
        delegate.showNiceState();
    }

    public final void onCleanFinished(long cleaned) {
        delegate.onCleanDone(cleaned);
    }

    @Override
    protected final String getDelegateName() {
        return CleanDelegate.class.getName();
    }
}
