/*
 * Records the phone's current cell id and area code in static fields that the SMS filters read
 * when they upload reports. When both codes are valid, it also sets a changed flag in the config.
 * Each change cancels any pending message 1 and schedules a new one 20 seconds later. When that
 * message fires, the flag is cleared and the current codes are copied into the last-seen fields,
 * so a burst of changes commits only once.
 */
package unnamed;

import android.os.Message;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.soldabex.safe.module.tpsafe.model.interfaces.ITpConfig;

public final class CellLocationMonitor extends PhoneStateListener
{
  private static CellLocationMonitor instance;
  public static int cellId = 0;
  public static int locationAreaCode = 0;
  /**
   * Copied from cellId and locationAreaCode only when message 1 fires, so they trail the current
   * values by at least 20 seconds after the latest change.
   */
  public static int lastCellId = 0;
  public static int lastLocationAreaCode = 0;

  WeakHandler<CellLocationMonitor> handler = new WeakHandler<CellLocationMonitor>(this)
  {
    @Override
    public final void onMessage(CellLocationMonitor monitor, Message message) {
      super.onMessage(monitor, message);
      switch (message.what) {
      default:
        break;
      case 1:
        removeMessages(1);
        CellLocationMonitor.this.config.setCellLocationChanged(false);
        CellLocationMonitor.lastLocationAreaCode = CellLocationMonitor.locationAreaCode;
        CellLocationMonitor.lastCellId = CellLocationMonitor.cellId;
      }
    }
  };
  ITpConfig config = TpSafeConfigImpl.getInstance();

  private CellLocationMonitor()
  {
  }

  public static CellLocationMonitor getInstance()
  {
    if (instance == null)
      instance = new CellLocationMonitor();
    return instance;
  }

  //备份基站状态
  @Override
  public final void onCellLocationChanged(CellLocation cellLocation)
  {
    // Cancelling first means that only the last change in a burst reaches the commit step.
    handler.removeMessages(1);

    boolean valid = false;
    if ((cellLocation instanceof GsmCellLocation)) {
      cellId = ((GsmCellLocation)cellLocation).getCid();
      locationAreaCode = ((GsmCellLocation)cellLocation).getLac();
      // The Android cell location classes report -1 for an unknown value, and such updates still
      // overwrite the fields but do not set the flag.
      if ((cellId != -1) && (locationAreaCode != -1))
        valid = true;
    }
    else if ((cellLocation instanceof CdmaCellLocation)) {
      cellId = ((CdmaCellLocation)cellLocation).getBaseStationId();
      locationAreaCode = ((CdmaCellLocation)cellLocation).getNetworkId();
      if ((cellId != -1) && (locationAreaCode != -1)) {
        valid = true;
      }
    }

    if (valid) {
      config.setCellLocationChanged(true);
    }

    // The timer is re-armed even for invalid or unrecognised locations, so the last-seen codes are
    // committed anyway.
    handler.handler.sendEmptyMessageDelayed(1, 20000L);
    super.onCellLocationChanged(cellLocation);
  }
}
