/*
 * Static accessors over one Preferences store named "Settings". Each pairs a fixed key with a
 * typed default, and a read returns that default while the key has never been written. Getters and
 * setters share nothing except that store, so a value only round-trips when both sides use the
 * same key string. Several values are timestamps written with System.currentTimeMillis() and
 * compared or returned later. The short methods near the end forward to the primary accessors and
 * add no state of their own.
 */
package unnamed;

import android.text.TextUtils;
import android.text.format.DateUtils;

/**
 * 配置信息
 */
public final class AppSettings {

    /**
     * Created during class initialisation, so AppHolder.getContext() must already return a usable
     * context the first time any method of this class is touched.
     */
    private static Preferences prefs = new Preferences(AppHolder.getContext(), "Settings");

    public static boolean isRequestUpdateDue() {
        long lastTime = prefs.get("settings_last_request_update", 0L);
        // Math.abs makes a stored time in the future count as elapsed too. With the default 0 the
        // difference is the whole current epoch time, so the first check is due. Example: a
        // request 25 hours ago gives 90,000,000 ms, which is above DAY_IN_MILLIS (86,400,000), so
        // the result is true.
        return Math.abs(System.currentTimeMillis() - lastTime) > DateUtils.DAY_IN_MILLIS;
    }

    public static void markRequestUpdated() {
        // Stores the current time, which isRequestUpdateDue measures its one-day gap from.
        prefs.put("settings_last_request_update", System.currentTimeMillis());
    }

    public static boolean isRegistered() {
        return prefs.get("settings_1.1.3_registered", false);
    }

    public static void setRegistered() {
        prefs.put("settings_1.1.3_registered", true);
    }

    public static boolean isSkinResetPending() {
        // Defaults to true, so a reset counts as pending until clearSkinResetPending has written
        // false once.
        return prefs.get("settings_1.1.3_reset_skin", true);
    }

    public static void clearSkinResetPending() {
        prefs.put("settings_1.1.3_reset_skin", false);
    }

    public static void recordFirstLaunch() {
        // The launched flag guards the timestamp, so the first-launch time is written on the first
        // call only and later calls leave it untouched.
        boolean launched = prefs.get("settings_launched", false);
        if (!launched) {
            prefs.put("settings_launched", true);
            prefs.put("settings_first_launcher", System.currentTimeMillis());
        }
    }

    public static long getFirstLaunchTime() {
        // Until recordFirstLaunch has stored a value, the default is the current time, so the
        // result changes from call to call.
        return prefs.get("settings_first_launcher", System.currentTimeMillis());
    }

    public static void recordOptimizeDay() {
        prefs.put("settings_last_optimize_day", System.currentTimeMillis());
    }

    public static void setCommitTrafficDate(long commitTrafficDate) {
        prefs.put("commit_traffic_date", commitTrafficDate);
    }

    public static long getCommitTrafficDate() {
        // Returns 1, not 0, when no date has been stored.
        return prefs.get("commit_traffic_date", 1L);
    }

    public static boolean isLaunching() {
        // Reads true until clearLaunching has written false.
        return prefs.get("settings_launching", true);
    }

    public static void clearLaunching() {
        prefs.put("settings_launching", false);
    }

    public static void saveVersionCode() {
        // Writes a fixed literal rather than a value passed in or read at runtime.
        prefs.put("settings_versionCode", 56);
    }

    public static void setMsgCenterStatus(boolean on) {
        prefs.put("msg_center_status", on);
    }

    public static void setHasNewVersion(boolean has) {
        prefs.put("has_new_version", has);
    }

    public static void setVersionDescription(String version) {
        prefs.put("version_des", version);
    }

    public static String getVersionDescription() {
        return prefs.get("version_des", "");
    }

    public static void setMsgSmsStatus(boolean on) {
        prefs.put("msg_sms_status", on);
    }

    public static void setPushVersion(int version) {
        prefs.put("pushVersion", version);
    }

    public static int getPushVersion() {
        return prefs.get("pushVersion", 0);
    }

    public static void setLastWriteTime(long time){
        prefs.put("lastwrtime", time);
    }

    public static long getLastWriteTime(){
        return prefs.get("lastwrtime", 0L);
    }

    public static void setFloatStatus(boolean isClose){
        prefs.put("floatstatus", isClose);
    }

    public static boolean isFloatStatusOn(){
        // Reads the same key that setFloatStatus writes, and returns true when it has never been
        // called.
        return prefs.get("floatstatus", true);
    }

    public static void setTrafficQueryNumber(String trafficQueryNumber) {
        prefs.put("traffic_query_number", trafficQueryNumber);
    }

    public static String getTrafficQueryNumber() {
        return prefs.get("traffic_query_number", "");
    }

    public static void setTrafficQueryCode(String queryCode) {
        prefs.put("traffic_query_code", queryCode);
    }

    public static String getTrafficQueryCode() {
        return prefs.get("traffic_query_code", "");
    }

    public static void clearTrafficQuery() {
        // Both fields are set to empty strings rather than removed; since the getters default to
        // "" too, a cleared value reads the same as one never set.
        setTrafficQueryNumber("");
        setTrafficQueryCode("");
    }

    public static boolean isUnicomQueryNumber() {
        String number = getTrafficQueryNumber();
        // A null or empty stored number gives false without comparing; otherwise only an exact
        // match with "10010" gives true.
        if (!TextUtils.isEmpty(number)) {
            return number.equals("10010");
        }
        return false;
    }

    public static void setTrafficQueryResultSms(String queryResultSms) {
        prefs.put("traffic_query_result_sms", queryResultSms);
    }

    public static void markPhoneSettingGuideShown() {
        // Writes false, which shouldShowPhoneSettingGuide then returns in place of its default of
        // true.
        prefs.put("phone_setting_guide", false);
    }

    public static boolean shouldShowPhoneSettingGuide() {
        return prefs.get("phone_setting_guide", true);
    }

    public static void setNotifyIcon(boolean isOpen) {
        prefs.put("notifyIcon", isOpen);
    }

    public static boolean isNotifyIcon() {
        return prefs.get("notifyIcon", false);
    }

    public static void setInstallTime(long time) {
        prefs.put("install_time", time);
    }

    public static long getInstallTime() {
        return prefs.get("install_time", 0L);
    }

    public static void setFirstOpen(boolean isFirst) {
        prefs.put("is_first_open", isFirst);
    }

    public static boolean isFloatingOpen() {
        return prefs.get("is_floating_open", false);
    }

    public static void setLatestCallLogSyncTime(long time) {
        prefs.put("latest_call_log_sync_time", time);
    }

    public static long getLatestCallLogSyncTime() {
        return prefs.get("latest_call_log_sync_time", 0L);
    }

    public static void setLatestSmsSyncTime(long time) {
        prefs.put("latest_sms_sync_time", time);
    }

    public static long getLatestSmsSyncTime() {
        return prefs.get("latest_sms_sync_time", 0L);
    }

    public static void setLatestContactsSyncTime(long time) {
        prefs.put("latest_contacts_sync_time", time);
    }

    public static long getLatestContactsSyncTime() {
        return prefs.get("latest_contacts_sync_time", 0L);
    }

    public static void setLatestSyncContactTime(long time) {
        prefs.put("latest_sync_contact_time", time);
    }

    public static long getLatestSyncContactTime() {
        return prefs.get("latest_sync_contact_time", 0L);
    }

    public static void setContactUploadResult(boolean isContactUploaded) {
        prefs.put("contact_upload_rs", isContactUploaded);
    }

    public static boolean isContactUploaded(){
        return prefs.get("contact_upload_rs", false);
    }


    /** Version code announced by the last update push; 0 when none came. */
    public static int getNewVersionCode() {
        // Reads the pushVersion key that setPushVersion writes.
        return getPushVersion();
    }

    public static String getUpdateDescription() {
        return getVersionDescription();
    }

    public static boolean isPermissionGuideEnabled() {
        return prefs.get("permission_guide_enabled", true);
    }

    public static void setHasNewMessage(boolean has) {
        // Stores under the message-center key that setMsgCenterStatus writes.
        setMsgCenterStatus(has);
    }

    /** Contacts sync runs by itself until the contacts have been uploaded once. */
    public static boolean shouldAutoSync() {
        return !isContactUploaded();
    }
}
