/*
 * Plain holder of public references to the telephony manager, SIM info, SMS inbox observer,
 * spam-SMS score task and SMS receiver handler.
 */
package unnamed;

import android.telephony.TelephonyManager;

public final class ServiceHolder {
    public TelephonyManager telephony;
    public SimInfo simInfo;
    public SmsInboxObserver cellInfo;
    public SpamSmsScoreTask scoreTaskRef;
    public SmsReceiverEventHandler sessionInfo;
}
