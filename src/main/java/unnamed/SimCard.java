/*
 * Reads what the system knows about the SIM in one slot: subscription id, subscriber id and phone
 * number, and from those the SmsManager bound to that subscription. The constructor gathers it all
 * once, trying the public SubscriptionManager API, then hidden methods through reflection, then
 * the telephony siminfo content provider. A slot with no active subscription ends with slot index
 * and subscription id both -1, which SmsManagerProvider treats as empty. Below API 22 nothing is
 * read.
 */
package unnamed;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

public final class SimCard implements SimInfo {
    private static final Uri SIM_INFO_URI = Uri.parse("content://telephony/siminfo");

    /**
     * Assigned only after the lookups, since a final field may be set just once on each path and
     * the try blocks below cannot assign it.
     */
    private final int slotIndex;
    private String phoneNumber;
    private String subscriberId;
    private int subId;

    /**
     * Empty SIM: -1 for slot and subscription, null number.
     */
    SimCard() {
        this.subId = -1;
        this.slotIndex = -1;
    }

    SimCard(int slotIndex) {
        this.subId = -1;
        if (Build.VERSION.SDK_INT < 22) {
            this.slotIndex = -1;
        } else {
            SubscriptionManager sm = null;
            SubscriptionInfo subscriptionInfo = null;
            try {

                sm = SubscriptionManager.from(AppContext.getContext());
                subscriptionInfo = sm.getActiveSubscriptionInfoForSimSlotIndex(slotIndex);

                try {
                    Class subscriptionManagerClz = Class.forName("android.telephony.SubscriptionManager");

                    if (null == subscriptionManagerClz) {
                        this.subId = -1;
                    } else {
                        Method getSubIds = subscriptionManagerClz.getDeclaredMethod("getSubId", int.class);
                        if (null == getSubIds) {
                            this.subId = -1;
                        } else {
                            // The hidden static getSubId returns an array for the slot; the first
                            // entry is used, or -1 when it is null or empty.
                            int[] subIds = (int[]) getSubIds.invoke(null, slotIndex);
                            this.subId = null == subIds || subIds.length == 0 ? -1 : subIds[0];
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // If reflection failed or found nothing, the siminfo provider is asked for the row
                // whose sim_id equals the slot.
                if (subId < 0) {
                    this.subId = querySubId(slotIndex);
                }

                // When the slot lookup found no SubscriptionInfo, a positive subId from either
                // fallback is tried as a direct lookup.
                if (null == subscriptionInfo && subId > 0) {
                    subscriptionInfo = sm.getActiveSubscriptionInfo(subId);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // No SubscriptionInfo by any route means no usable SIM, so both ids are reset even if
            // a fallback found a subId.
            if (subscriptionInfo == null) {
                this.slotIndex = -1;
                this.subId = -1;
            } else {
                this.slotIndex = slotIndex;
                try {
                    // The id from SubscriptionInfo replaces whatever the fallbacks found.
                    this.subId = subscriptionInfo.getSubscriptionId();
                    String subscriptionId = null;
                    if (subId >= 0) {
                        TelephonyManager tm = (TelephonyManager) AppContext.getContext().getSystemService(AppContext.getContext().TELEPHONY_SERVICE);
                        Class telephonyManagerClz = Class.forName("android.telephony.TelephonyManager");
                        Method getSubscriberId = telephonyManagerClz.getMethod("getSubscriberId", int.class);
                        subscriptionId = (String) getSubscriberId.invoke(tm, subId);
                    }

                    this.subscriberId = subscriptionId;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    this.phoneNumber = subscriptionInfo.getNumber();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A missing number is looked up in siminfo, and any number found is normalized so
                // findSlotIndex can compare it with a normalized target.
                if (TextUtils.isEmpty(this.phoneNumber)) {
                    this.phoneNumber = queryPhoneNumber(slotIndex);
                }

                if (!TextUtils.isEmpty(this.phoneNumber)) {
                    this.phoneNumber = PhoneNumberFormatter.normalizeNumber(this.phoneNumber);
                }

            }
        }
    }

    /**
     * "slot_id"在极大多数机型上指的是插在第几个卡槽上的sim卡. 所以我们认为, slot id也是卡槽的一个特征
     */
    @Override
    public int getSlotIndex() {
        return this.slotIndex;
    }

    /**
     * 注意必须检查, 因为在极少数的机器上可能有phone number为空
     */
    @Override
    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    @Override
    public String getSubscriberId() {
        return this.subscriberId;
    }

    /**
     * sim1/sim2的SmsManager
     *
     * @see #SimCard(int)
     */
    @Override
    public SmsManager getSmsManager() {
        // Before API 22 every SIM shares the default manager; after it, a SIM without a
        // subscription id gets null.
        return Build.VERSION.SDK_INT < 22 ? SmsManager.getDefault() : (this.subId < 0 ? null : SmsManager.getSmsManagerForSubscriptionId(this.subId));
    }

    private static int querySubId(int simID) {
        Cursor c = null;

        int subId;
        ContentResolver resolver = AppContext.getContext().getContentResolver();
        try {
            c = resolver.query(SIM_INFO_URI, new String[]{"_id", "sim_id"}, "sim_id = ?", new String[]{String.valueOf(simID)}, (String) null);
            // No cursor or no row gives -1; the finally still closes a cursor opened before the
            // early return.
            if (c == null || !c.moveToFirst()) {
                subId = -1;
                return subId;
            }

            subId = c.getInt(c.getColumnIndex("_id"));
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            if (c != null) {
                c.close();
            }

        }

        return subId;
    }

    private static String queryPhoneNumber(int simID) {
        Cursor c = null;

        String number;
        ContentResolver resolver = AppContext.getContext().getContentResolver();
        try {
            c = resolver.query(SIM_INFO_URI, new String[]{"number", "sim_id"}, "sim_id = ?", new String[]{String.valueOf(simID)}, (String) null);
            // Same lookup as querySubId but for the number column; null means no cursor, no row or
            // an error.
            if (c == null || !c.moveToFirst()) {
                return null;
            }

            number = c.getString(c.getColumnIndex("number"));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (c != null) {
                c.close();
            }

        }

        return number;
    }
}
