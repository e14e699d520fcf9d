package unnamed;

import android.telephony.SmsManager;

/**
 * Use to access sim card information.
 */
public interface SimInfo {
    /**
     * Get slot index of this sim.
     *
     * @return 0 is sim1, 1 is sim2 and so on
     */
    public int getSlotIndex();

    /**
     * Get phone number of this sim.
     *
     * @return phone number, its maybe empty
     */
    public String getPhoneNumber();

    public String getSubscriberId();

    /**
     * May be null; SimCard returns null when no subscription id is known.
     */
    public SmsManager getSmsManager();

}
