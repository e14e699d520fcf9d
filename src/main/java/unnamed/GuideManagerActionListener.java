/*
 * Listener given to the shown guide component. onNext dismisses GuideManager.currentMask and then
 * runs the caller's ActionCallback. onFinish dismisses it and asks ActivityStack to finish
 * HeartProtectHistoryActivity. Both expect currentMask to be non-null.
 */
package unnamed;

import com.soldabex.safe.module.heartconnect.presenter.HeartProtectHistoryActivity;

final class GuideManagerActionListener
        implements GuideActionListener {
    final ActionCallback callback;

    GuideManagerActionListener(ActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onNext() {
        MaskOverlay maskOverlay = GuideManager.currentMask;
        maskOverlay.dismiss();
        this.callback.onAction();
    }

    @Override
    public final void onFinish() {
        GuideManager.currentMask.dismiss();
        ActivityStack.getInstance().finishActivity(HeartProtectHistoryActivity.class);
    }
}
