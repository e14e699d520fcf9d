/*
 * Click handler for the wait-for-Wi-Fi button. It removes the listed items from ScanResultStore2's
 * scanned set and then starts the report through doReport, the same steps ReportClickListener
 * takes.
 */
package unnamed;

import android.view.View;

import java.util.List;

final class WaitWifiClickListener implements View.OnClickListener {

    final ScanResultPresenter presenter;
    final List list;
    final ScanResultDelegate delegate;

    WaitWifiClickListener(ScanResultPresenter presenter, List list, ScanResultDelegate delegate) {
        this.presenter = presenter;
        this.list = list;
        this.delegate = delegate;
    }

    @Override
    public final void onClick(View view) {
        ScanResultStore2.getInstance().removeScanned(this.list);
        this.presenter.doReport(this.delegate, this.list);
    }

}
