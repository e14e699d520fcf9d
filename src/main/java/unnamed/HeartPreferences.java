/*
 * Single shared wrapper over the "heart_config" Preferences store, with typed getters and setters
 * for heart-connection state. Many keys are per contact and per own phone: they join the contact
 * phone, a tag (sms, log, has, conn) and the current self phone, and setSubTime joins a caller
 * key, "sub" and the self phone. Changing the self phone therefore switches to a fresh set of
 * those values. The self phone defaults to the text "null", which hasValidSelfPhone treats as
 * unset. Setting the self phone also queues a TestDataTask.
 */
package unnamed;

public final class HeartPreferences {
    /**
     * Made on the first getInstance call and reused after that.
     */
    private static HeartPreferences instance;
    /**
     * Built when the instance is made, so AppHolder must already hold a context.
     */
    public Preferences prefs = new Preferences(AppHolder.getContext(), "heart_config");
    /** The same store under the name some callers use. */
    public Preferences preferences = prefs;

    private HeartPreferences() {
    }

    public static HeartPreferences getInstance() {
        if (instance == null) instance = new HeartPreferences();

        return instance;
    }

    /**
     * Every call saves the number and also queues one TestDataTask for the TestDataGenerator on
     * the default TaskManager.
     */
    public final void setSelfPhone(String phone) {
        prefs.putString("HEART_CONNECTION_SELF_PHONE", phone);
        TestDataGenerator generator = TestDataGenerator.getInstance();
        TestDataTask task = new TestDataTask(generator);
        TaskManager.getDefault().execute(task);
    }

    public final String getSelfPhone() {
        // The default is the four-letter text "null", not a null reference.
        return prefs.getString("HEART_CONNECTION_SELF_PHONE", "null");
    }

    public final void setFirstRegister(boolean value) {
        // Existing stored values are read back only if this key name stays exactly as written.
        prefs.putBoolean("HEART_CONNECTION_FIRST_REGIEST", value);

    }

    public final boolean isFirstRegister() {
        return prefs.getBoolean("HEART_CONNECTION_FIRST_REGIEST", false);

    }

    public final void setRegisterTime(long time) {
        prefs.putLong("register_time", time);
    }

    public final long getRegisterTime() {
        return prefs.getLong("register_time", 0L);
    }

    public final void setSubTime(String key, long subTime) {
        // Example: with key "a" and self phone "123", the value is stored under "asub123".
        prefs.putLong(key + "sub" + getSelfPhone(), subTime);
    }

    public final long getSubTime(String key) {
        return prefs.getLong(key + "sub" + getSelfPhone(), 0L);
    }

    public final void setCodeTime(int time) {
        prefs.putInt("code_time", time);
    }

    public final int getCodeTime() {
        return prefs.getInt("code_time", 0);
    }

    public final void setCodePhone(String phone) {
        prefs.putString("code_time_phone", phone);
    }

    public final String getCodePhone() {
        return prefs.getString("code_time_phone", "");
    }

    public final void setCheckSmsInfo(String sms) {
        prefs.putString("check_sms_info", sms);
    }

    public final long getAllAddressTime() {
        return prefs.getLong("get_all_address_time", 0L);
    }

    public final void setSmsSent(String phone, boolean sent) {
        // Example: with phone "555" and self phone "123", the flag is stored under "555sms123";
        // the log, has and conn keys follow the same pattern.
        prefs.putBoolean(phone + "sms" + getSelfPhone(), sent);
    }

    public final boolean isSmsSent(String phone) {
        return prefs.getBoolean(phone + "sms" + getSelfPhone(), false);
    }

    public final void setLogSent(String phone, boolean sent) {
        prefs.putBoolean(phone + "log" + getSelfPhone(), sent);
    }

    public final boolean isLogSent(String phone) {
        return prefs.getBoolean(phone + "log" + getSelfPhone(), false);
    }

    public final void setHasFlag(String phone, boolean sent) {
        prefs.putBoolean(phone + "has" + getSelfPhone(), sent);
    }

    public final boolean hasFlag(String phone) {
        return prefs.getBoolean(phone + "has" + getSelfPhone(), false);
    }

    public final void setCreateShortcut(boolean createFlag) {
        prefs.putBoolean("IS_CREAT_SHORT", createFlag);
    }

    public final boolean isCreateShortcut() {
        return prefs.getBoolean("IS_CREAT_SHORT", false);

    }

    public final void setFirstLogin(boolean firstLogin) {
        prefs.putBoolean("IS_FIRST_LOGIN", firstLogin);
    }

    public final boolean isFirstLogin() {
        // Defaults to true, so callers see a first login until it is set to false.
        return prefs.getBoolean("IS_FIRST_LOGIN", true);
    }

    public final boolean hasValidSelfPhone() {
        // The "null" default returns false without calling PhoneNumber.isUnicom; any other stored
        // value is judged by that check.
        return "null".equals(getSelfPhone()) ? false : PhoneNumber.isUnicom(getSelfPhone());
    }

    public final void setRegName(String phone, String name) {
        // Unlike the per-contact flags, this key leaves out the self phone.
        prefs.putString(phone + "regname", name);
    }

    public final String getUserPhone() {
        return getSelfPhone();
    }

    /** The own phone, the input of the heart home's header. */
    public final String getUserInfo() {
        return getSelfPhone();
    }

    public final void setLoginTime(long time) {
        // Writes the same "register_time" key as setRegisterTime.
        setRegisterTime(time);
    }

    /** When the connection with the phone was first shown while not yet agreed (0 if never). */
    public final long getConnectionTime(String phone) {
        return prefs.getLong(phone + "conn" + getSelfPhone(), 0L);
    }

    public final void setConnectionTime(String phone, long time) {
        prefs.putLong(phone + "conn" + getSelfPhone(), time);
    }

    /** Whether the pending connection with the phone has already been logged. */
    public final boolean isStatusLoaded(String phone) {
        // Reads the same "has" key as hasFlag.
        return hasFlag(phone);
    }

    /**
     * Clears the one-time marker of a fresh registration (the guide's "first register" hint). The
     * registration itself (isFirstRegister) is kept.
     */
    public final void clearFirstRegister() {
        prefs.putBoolean("HEART_CONNECTION_FIRST_REGIEST_HINT", false);
    }

    /** The resend button text while a code countdown runs ("45秒"). */
    public final String getCodeLabel() {
        return getCodeTime() + "秒";
    }
}
