/*
 * Lazily created singleton that keeps every filter switch in one Preferences store opened from the
 * application context. Interface getters read fixed keys with fixed defaults. Three of them
 * forward to the night-silence accessors, so the interface view and the direct setters share the
 * same keys. Nothing is cached: every getter reads the store, so a setter's value is seen by the
 * next read from any caller.
 */
package unnamed;

import com.soldabex.safe.module.filter.IFilterStrategy;

/**
 * The call and SMS filter switches, kept in the "call_filter_strategy" preferences. The
 * IFilterStrategy names are read by the blockers as follows: isInterceptContact blocks calls with
 * no number, isSilent turns the black list on, isAcceptingStranger is night silence with
 * getSoundName/getRuleName as its HH:mm start and end, isInterceptHidden lets white-listed numbers
 * through, isInterceptKeyword accepts contacts and isInterceptPseudo blocks strangers.
 */
public final class CallFilterStrategy implements IFilterStrategy {

    private static CallFilterStrategy instance;

    public final Preferences preferences;
    /**
     * The same store under the name some callers use.
     */
    public final Preferences prefs;

    private CallFilterStrategy() {
        preferences = new Preferences(AppHolder.getContext(), "call_filter_strategy");
        prefs = preferences;
    }

    /**
     * Synchronized so that two threads racing on first access cannot build two instances with
     * separate Preferences objects.
     */
    public static synchronized CallFilterStrategy getInstance() {
        if (instance == null) {
            instance = new CallFilterStrategy();
        }
        return instance;
    }

    @Override
    public boolean isBlockingEnabled() {
        // Missing keys fall back to the defaults given in each getter. Blocking, black list,
        // white-list pass, contact pass and empty-number block start on; stranger block, night
        // silence and call wait start off.
        return preferences.getBoolean("blocking_enable", true);
    }

    public void setBlockingEnabled(boolean enabled) {
        preferences.putBoolean("blocking_enable", enabled);
    }

    @Override
    public boolean isAcceptingStranger() {
        return isNightSilence();
    }

    @Override
    public String getSoundName() {
        return getNightSilenceStartTime();
    }

    @Override
    public String getRuleName() {
        return getNightSilenceEndTime();
    }

    @Override
    public boolean isSilent() {
        return preferences.getBoolean("black_list_enable", true);
    }

    @Override
    public boolean isInterceptHidden() {
        return preferences.getBoolean("white_list_pass", true);
    }

    @Override
    public boolean isInterceptKeyword() {
        return preferences.getBoolean("contact_pass", true);
    }

    @Override
    public boolean isInterceptPseudo() {
        return preferences.getBoolean("stranger_block", false);
    }

    @Override
    public boolean isInterceptContact() {
        return preferences.getBoolean("empty_number_block", true);
    }

    public boolean isNightSilence() {
        return preferences.getBoolean("night_silence", false);
    }

    public void setNightSilence(boolean enabled) {
        preferences.putBoolean("night_silence", enabled);
    }

    public String getNightSilenceStartTime() {
        // Times are stored and returned as plain strings with no format check, so a malformed
        // value from the setter reaches any HH:mm parser unchanged.
        return preferences.getString("night_silence_start", "22:00");
    }

    public void setNightSilenceStartTime(String time) {
        preferences.putString("night_silence_start", time);
    }

    public String getNightSilenceEndTime() {
        return preferences.getString("night_silence_end", "07:00");
    }

    public void setNightSilenceEndTime(String time) {
        preferences.putString("night_silence_end", time);
    }

    public ReturnSound getReturnSound() {
        // Stored as an ordinal: 0 picks the first constant. A negative value such as -1, or one at
        // or past values().length, falls back to BUSY_TONE.
        int index = preferences.getInt("return_sound", 0);
        ReturnSound[] values = ReturnSound.values();
        return index >= 0 && index < values.length ? values[index] : ReturnSound.BUSY_TONE;
    }

    public void setReturnSound(ReturnSound sound) {
        // Persisting the ordinal ties saved settings to the order of the ReturnSound constants,
        // and a null sound throws on ordinal().
        preferences.putInt("return_sound", sound.ordinal());
    }

    public boolean isCallWait() {
        return preferences.getBoolean("call_wait", false);
    }

    public void setCallWait(boolean enabled) {
        preferences.putBoolean("call_wait", enabled);
    }
}
