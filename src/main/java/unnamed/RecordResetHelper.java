/*
 * resetRecords deletes every scan log entry, then sets the view's loading state to true.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;

public final class RecordResetHelper implements DataBinder {

  public static void resetRecords(LogDelegate view) {
    ScanLogDao.getInstance().clear();
    view.setLoadingState(true);
  }

}
