/*
 * Supplies the monthly data-package result for a phone number, adds the mobile usage logged since
 * the result was queried, and keeps it in static fields for 30 seconds. The result comes from
 * TrafficResultCallback. It is accepted only when its phone equals the number saved in
 * TrafficConfig and it was queried in the current calendar month. The class also wraps a
 * Preferences store for string values and picks a phone number for display from several sources.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.soldabex.safe.module.cellular.CellularPackageRestInfoEntity;

import java.util.Calendar;

public final class PackageRestCache {
    /**
     * The Preferences file TrafficDetailCache is created when the class loads, using AppHolder's
     * context. getCacheValue returns an empty string for a missing key.
     */
    private static final Preferences cache = new Preferences(AppHolder.getContext(), "TrafficDetailCache");
    private static CellularPackageRestInfoEntity cachedEntity;
    private static long lastQueryTime;

    public static void putCacheValue(String key, String value) {
        cache.put(key, value);
    }

    public static String getCacheValue(String key) {
        return cache.get(key, "");
    }

    /**
     * Uses the self phone when HeartPreferences reports first registration. Otherwise it tries the
     * number in TrafficConfig, then the device number below API 22 or SIM slot 0's number at or
     * above it. Whichever is non-empty gets normalized, and an empty string is returned when none
     * is.
     */
    public static String getDisplayPhone() {
        String phoneNumber;
        if (HeartPreferences.getInstance().isFirstRegister()) {
            phoneNumber = HeartPreferences.getInstance().getSelfPhone();
        } else {
            TrafficConfig.getInstance();
            phoneNumber = TrafficConfig.getPhoneNumber();
            if (!TextUtils.isEmpty(phoneNumber)) {
                phoneNumber = PhoneNumbers.normalizeNumber(phoneNumber);
            } else {
                if (Build.VERSION.SDK_INT < 22) {
                    phoneNumber = DeviceInfo.getPhoneNumber(AppHolder.getContext());
                } else {
                    phoneNumber = SmsManagerProvider.getInstance().getSim(0).getPhoneNumber();
                }
                if (!TextUtils.isEmpty(phoneNumber)) {
                    phoneNumber = PhoneNumbers.normalizeNumber(phoneNumber);
                } else {
                    phoneNumber = "";
                }
            }
        }
        return phoneNumber;
    }

    /**
     * Returns the latest slot 0 mobile log value minus the cached usedDailyHistory when both that
     * history and the difference are positive, otherwise 0. Example: mobile 500 with
     * usedDailyHistory 300 gives 200. getCurrentPackage is called only to refresh cachedEntity,
     * and if that refresh yields nothing, the older cachedEntity is still used.
     */
    public static long getRemainingTraffic() {
        long remaining = 0;
        // refreshes the cached entity when needed
        getCurrentPackage();
        if (cachedEntity != null) {
            EquipTrafficRecord trafficLog = LogLookup.DEFAULT_INSTANCE.getLatestLog(0);
            long difference = trafficLog.mobile - cachedEntity.usedDailyHistory;
            if (cachedEntity.usedDailyHistory > 0 && difference > 0) {
                remaining = difference;
            }
        }
        return remaining;
    }

    public static CellularPackageRestInfoEntity getCurrentPackage() {
        TrafficConfig.getInstance();
        String phoneNumber = TrafficConfig.getPhoneNumber();
        return queryPackage(phoneNumber, false);
    }

    public static CellularPackageRestInfoEntity getPackageForPhone(String phoneNumber) {
        return queryPackage(phoneNumber, false);
    }

    /**
     * Refreshes when force is set, nothing is cached, the cached queryDate is not older than
     * lastQueryTime, the clock moved back, or 30000 ms have passed. Otherwise it returns
     * cachedEntity. A refresh that finds no result, or an outdated one, returns null and keeps the
     * old cache. phoneNumber only picks the SIM slot, while the phone match uses the number in
     * TrafficConfig.
     */
    public static CellularPackageRestInfoEntity queryPackage(String phoneNumber, boolean force) {
        CellularPackageRestInfoEntity entity = null;
        if (!TextUtils.isEmpty(phoneNumber)) {
            long currentTimeMillis = System.currentTimeMillis();
            long elapsed = currentTimeMillis - lastQueryTime;
            if (force || cachedEntity == null || cachedEntity.queryDate >= lastQueryTime || elapsed <= 0 || elapsed >= 30000) {
                // Set before fetching, so the 30-second window starts even when the refresh yields
                // nothing.
                lastQueryTime = currentTimeMillis;
                CellularPackageRestInfoEntity restInfo = TrafficResultCallback.getLatestRestInfo();
                if (restInfo != null) {
                    boolean outdated = false;
                    long queryDate = restInfo.queryDate;
                    String restPhone = restInfo.phone;
                    TrafficConfig.getInstance();
                    String savedPhone = TrafficConfig.getPhoneNumber();
                    if (!TextUtils.isEmpty(restPhone) && !TextUtils.isEmpty(savedPhone) && savedPhone.equals(restPhone)) {
                        long now = System.currentTimeMillis();
                        Calendar queryCalendar = Calendar.getInstance();
                        queryCalendar.setTimeInMillis(queryDate);
                        Calendar nowCalendar = Calendar.getInstance();
                        nowCalendar.setTimeInMillis(now);
                        // a stored result only counts within the month it was queried in
                        if (!(queryCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR)
                                && queryCalendar.get(Calendar.MONTH) == nowCalendar.get(Calendar.MONTH))) {
                            outdated = true;
                        }
                    } else {
                        outdated = true;
                    }
                    if (!outdated) {
                        if (AppConfig.usePackageSum) {
                            TrafficConfig.getInstance();
                            restInfo.total = TrafficConfig.getPackageSum();
                        }
                        int simIndex = SmsManagerProvider.getInstance().findSlotIndex(phoneNumber);
                        // Usage logged since queryDate for phoneNumber's slot is added to used.
                        // usedDailyHistory is then used divided by the day of the month. Example:
                        // used 3000 after the addition, on day 15, gives 200.
                        restInfo.used += LogLookup.DEFAULT_INSTANCE.getLatestLogSince(simIndex, restInfo.queryDate).mobile;
                        restInfo.usedDailyHistory = restInfo.used / DateUtils.getDayOfMonth(currentTimeMillis);
                        restInfo.calcRest();
                        cachedEntity = restInfo;
                        entity = restInfo;
                    }
                }
            } else {
                entity = cachedEntity;
            }
        }
        return entity;
    }
}
