/*
 * Loads one app's mobile traffic in the background and hands it to the traffic detail view.
 * doInBackground takes the package name and turns two LogQuery lists into ScaleLabel series, one
 * per entry and one per six-hour slot. It also stores the app's mobile usage from getUnreadLogs in
 * the remaining field. onPostExecute then reads that field on the main thread, picks the package
 * total from TrafficConfig or PackageRestCache, and updates owner.view.
 */
package unnamed;

import android.os.AsyncTask;

import com.soldabex.safe.module.cellular.CellularPackageRestInfoEntity;

import java.util.ArrayList;
import java.util.List;

public final class CellularPackageLoadTask extends AsyncTask {
    /**
     * Mobile usage of the last matching record in getUnreadLogs; stays 0 if the package has no
     * record there.
     */
    private long remaining;
    final CellularPackageState owner;

    public CellularPackageLoadTask(CellularPackageState state) {
        owner = state;
    }

    /**
     * params[0] is the package name (execute on this raw task passes an Object[]).
     */
    @Override
    protected final Object doInBackground(Object[] params) {
        String pkg = (String) params[0];

        List monthly = LogQuery.DEFAULT_INSTANCE.getLogsByNumber(0, pkg);
        List daily = LogQuery.DEFAULT_INSTANCE.getLogsByKeyword(0, pkg);

        List<AppTrafficRecord> listRecord = LogQuery.DEFAULT_INSTANCE.getUnreadLogs(0);

        // There is no break, so when several records match, the last one wins.
        for (int k = 0; k < listRecord.size(); k++) {
            AppTrafficRecord record = listRecord.get(k);
            if (record.pkgName.equals(pkg)) {
                long mobile = record.mobile;
                remaining = mobile;
            }
        }
        List normalData = new ArrayList();
        List detailData = new ArrayList();
        for (int l = 0; l < monthly.size(); l++) {
            AppTrafficRecord record2 = (AppTrafficRecord) monthly.get(l);
            long mobile2 = record2.mobile;
            // Positions and labels start at 1, so the third record becomes position 3 with label
            // "3".
            ScaleLabel label = new ScaleLabel(
                    l + 1,
                    "" + (l + 1),
                    mobile2
            );
            normalData.add(label);
        }
        // one entry per six-hour slot
        for (int l2 = 0; l2 < daily.size(); l2++) {
            AppTrafficRecord record3 = (AppTrafficRecord) daily.get(l2);
            long mobile3 = record3.mobile;
            // The label spans six hours per index, so index 2 gives "12时-18时".
            ScaleLabel label2 = new ScaleLabel(
                    l2 + 1,
                    l2 * 6 + "时-" + (l2 + 1) * 6 + "时",
                    mobile3
            );
            detailData.add(label2);
        }
        // A two-element list: index 0 holds the per-entry series and index 1 the six-hour series,
        // read back in that order in onPostExecute.
        ArrayList listResult = new ArrayList();
        listResult.add(normalData);
        listResult.add(detailData);
        return listResult;
    }


    @Override
    protected final void onPostExecute(Object object) {
        List result = (List) object;

        // Stays 0 when the config path is off and no current package is cached.
        long savedPackageSum = 0;
        if (AppConfig.trafficConfigEnabled) {
            TrafficConfig.getInstance();
            savedPackageSum = TrafficConfig.getPackageSum();
        }
        else {
            CellularPackageRestInfoEntity restInfo = PackageRestCache.getCurrentPackage();
            if (restInfo != null) {
                savedPackageSum = restInfo.total;
            }
        }

        owner.view.updateUsage(savedPackageSum, remaining);
        TrafficDetailDelegate focus = owner.view;

        List normalData = (List) result.get(0);
        List detailData = (List) result.get(1);
        focus.normalData = normalData;
        focus.detailData = detailData;
        // Both series are stored on the view first; the switch only decides which one the chart
        // shows now.
        boolean scaleChecked = focus.chartSwitch.checked;
        if (scaleChecked) {
            focus.chartView.setData(normalData);
        } else {
            focus.chartView.setData(detailData);
        }
    }
}
