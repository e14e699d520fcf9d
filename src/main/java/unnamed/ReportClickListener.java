/*
 * Click handler for the button that continues over mobile data. It removes the listed items from
 * ScanResultStore2's scanned set, then starts the report through doReport.
 */
package unnamed;

import android.view.View;

import java.util.List;

final class ReportClickListener implements View.OnClickListener {

    final ScanResultPresenter presenter;
    final List list;
    final ScanResultDelegate delegate;

    ReportClickListener(ScanResultPresenter presenter, List list, ScanResultDelegate delegate) {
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
