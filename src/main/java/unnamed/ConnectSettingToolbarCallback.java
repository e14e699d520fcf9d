package unnamed;

import com.soldabex.safe.module.heartconnect.presenter.ConnectSettingActivity;

/**
 * Toolbar of the connection settings screen: the left button closes it.
 */
final class ConnectSettingToolbarCallback extends ButtonClickCallback {
    final HeartConnectSettingDelegate delegate;
    final ConnectSettingActivity activity;

    ConnectSettingToolbarCallback(HeartConnectSettingDelegate delegate, ConnectSettingActivity activity) {
        this.delegate = delegate;
        this.activity = activity;
    }

    @Override
    public final void onLeftClicked() {
        activity.finish();
    }
}
