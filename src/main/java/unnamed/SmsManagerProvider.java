/*
 * Caches a SimCard per slot and picks which SIM should send to a given number, returning that
 * SIM's SmsManager. Slots are probed lazily, and only slots that turned out to hold a subscription
 * are cached, so empty slots are probed again on each lookup.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.telephony.SmsManager;
import android.text.TextUtils;

import java.lang.reflect.Method;

public final class SmsManagerProvider {

    /**
     * 卡槽位置范围是从0开始的, 比如只有一个卡槽, 那么位置的index是0
     */
    private static final SimInfo[] sims = new SimCard[4];

    // Lets the holder create the single instance.
    SmsManagerProvider(byte b) {
        this();
    }

    private SmsManagerProvider() {
    }

    public static SmsManagerProvider getInstance() {
        return SimManagerHolder.instance;
    }

    /**
     * 根据卡槽位置取得sim卡
     *
     * @param index 卡槽位置
     */
    public final SimInfo getSim(int index) {
        // Out-of-range indexes get a fresh empty SimCard that is never cached; in-range ones come
        // from the cache or createSim.
        return index < 0 || index >= sims.length ? new SimCard() : (sims[index] == null ? createSim(index) : sims[index]);
    }

    private synchronized SimInfo createSim(int index) {
        SimInfo sim;
        // Checked again under the lock because another thread may have filled the slot since
        // getSim looked.
        if (sims[index] != null) {
            sim = sims[index];
        } else {
            sim = new SimCard(index);
            if (sim.getSlotIndex() >= 0) {
                sims[index] = sim;
            }
        }
        return sim;
    }

    public final SmsManager getSmsManager(String targetPhone) {
        int index = findSlotIndex(targetPhone);
        // -2 (empty target) gives null and -1 (no slot, or below API 22) gives the default
        // manager. Any other index is returned only after sims[index] was filled, so this array
        // read is not null.
        return index < -1 ? null : (index < 0 ? SmsManager.getDefault() : sims[index].getSmsManager());
    }

    /**
     * 找出用于发送的sim卡槽位置. <br/>
     * 优先返回手机号码与targetPhone相同的卡槽, 否则返回第一个没有电话号码的卡槽.
     *
     * @param targetPhone 要匹配的手机号码
     * @return 卡槽位置; targetPhone为空时返回-2, 没找到时返回-1
     */
    public final int findSlotIndex(String targetPhone) {
        if (TextUtils.isEmpty(targetPhone)) {
            return -2;
        }

        int index = -1;
        if (Build.VERSION.SDK_INT >= 22) {
            targetPhone = PhoneNumberFormatter.normalizeNumber(targetPhone);

            // 卡槽位置范围是从0开始的
            int len = sims.length;
            // Example: slot 0 has no number and slot 1 holds the target, so 0 is noted and 1
            // returned; if slot 1 held another number, 0 is returned.
            for (int i = 0; i < len; ++i) {
                if (sims[i] == null) {
                    getSim(i);
                }

                if (sims[i] != null) {
                    String phone = sims[i].getPhoneNumber();
                    if (TextUtils.isEmpty(phone)) {
                        // 卡槽中没有电话号码, 记下第一个这样的卡槽
                        if (index < 0) {
                            index = i;
                        }
                        continue;
                    }

                    if (phone.equals(targetPhone)) {
                        return i;
                    }
                }
            }
        }
        return index;
    }

    /**
     * 获得SIM卡槽的数量
     *
     * @return -1不支持, 0没取到, 其他正常
     */
    public static int getMaxSimCount() {
        if (Build.VERSION.SDK_INT < 22) {
            return -1;
        } else {
            int count = 0;
            try {
                Class<?> c = Class.forName("android.telephony.SubscriptionManager");
                Method from = c.getDeclaredMethod("from", Context.class);
                Object manager = from.invoke(null, AppContext.getContext());
                Method getActiveSubscriptionInfoCountMax = c.getDeclaredMethod("getActiveSubscriptionInfoCountMax");
                // Any reflection failure leaves count at 0, the "not obtained" result.
                count = (Integer) getActiveSubscriptionInfoCountMax.invoke(manager);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return count;
        }
    }

}
