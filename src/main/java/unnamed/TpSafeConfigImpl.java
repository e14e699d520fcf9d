/*
 * Keeps the tpsafe settings in a Preferences store named "tpsafe_set", one key per setting, with a
 * default applied when a key was never written. Enum settings are saved as their ordinal and read
 * back through fixed switches. A value therefore survives the round trip only while the enum
 * ordinals match those switch cases. Callers share one lazily created instance.
 */
package unnamed;

import com.soldabex.safe.module.filter.Rule;
import com.soldabex.safe.module.tpsafe.model.interfaces.ITpConfig;

public final class TpSafeConfigImpl implements ITpConfig {

    private static TpSafeConfigImpl instance;
    /**
     * The store is public, so other code can read or write these keys directly, bypassing the
     * typed methods.
     */
    public Preferences preferences;

    private TpSafeConfigImpl() {
        // The store is opened once, with the context from AppHolder, when getInstance first runs.
        preferences = new Preferences(AppHolder.getContext(), "tpsafe_set");
    }

    public static TpSafeConfigImpl getInstance() {
        if (instance == null) {
            instance = new TpSafeConfigImpl();
        }
        return instance;
    }

    public void setCallMarkedFunctionEnabled(boolean enabled) {
        preferences.put("call_marked_function_enable", enabled);
    }

    @Override
    public boolean isCallMarkedFunctionEnabled() {
        // The default is true, so the feature counts as enabled until a setter stores false.
        return preferences.get("call_marked_function_enable", true);
    }

    /**
     * No setter for this key appears here; the getter returns true until something else writes the
     * key.
     */
    public boolean isPseudoSmsInterceptEnabled() {
        return preferences.get("pseudo_sms_intercept_function_enable", true);
    }

    public boolean isPseudoSmsUploadEnabled() {
        return preferences.get("pseudo_sms_upload_function_enable", true);
    }

    public void setInterceptLogValidity(InterceptLogValidity validity) {
        preferences.put("intercept_log_validity", validity.ordinal());
    }

    @Override
    public InterceptLogValidity getInterceptLogValidity() {
        // For example, a stored 1 gives SIX_MONTH, and any unknown number such as 7 falls back to
        // TWO_MONTH, the same result as the default 0.
        int type = preferences.get("intercept_log_validity", 0);
        switch (type) {
            case 0:
                return InterceptLogValidity.TWO_MONTH;
            case 1:
                return InterceptLogValidity.SIX_MONTH;
            case 2:
                return InterceptLogValidity.PERPETUAL;
            default:
                return InterceptLogValidity.TWO_MONTH;
        }
    }

    public void setInterceptRule(Rule rule) {
        preferences.put("intercept_rule", rule.ordinal());
    }

    public Rule getInterceptRule() {
        // For example, a stored 3 gives CONTACT, and any value outside 0 to 4 falls back to SMART.
        int rule = preferences.get("intercept_rule", 0);
        switch (rule) {
            case 0:
                return Rule.SMART;
            case 1:
                return Rule.BLACK;
            case 2:
                return Rule.ALL;
            case 3:
                return Rule.CONTACT;
            case 4:
                return Rule.WHITE;
            default:
                return Rule.SMART;
        }
    }

    @Override
    public void setPseudoState(boolean enabled) {
        preferences.put("pseudo_state", enabled);
    }

    @Override
    public void setCellLocationChanged(boolean changed) {
        preferences.put("cell_location_changed", changed);
    }

    public void updateSwindleCall(int amount) {
        // An amount of 0 adds one to the stored counter; any other amount, negative included,
        // resets it. For example, a counter at 4 becomes 5 after updateSwindleCall(0) and 0 after
        // updateSwindleCall(2).
        if (amount == 0) {
            //累加诱导电话
            int swindleCall = preferences.get("swindle_call", 0);
            preferences.put("swindle_call", swindleCall + 1);
        } else {
            preferences.put("swindle_call", 0);
        }
    }

}
