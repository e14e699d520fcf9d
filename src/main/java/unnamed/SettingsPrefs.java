/*
 * Static accessors over the Settings preferences file for the app lock: first-run flag, password,
 * safe question and answer, unlock style, retry limit and waiting time. setUnlockStyle is the only
 * setter with a side effect. A changed style posts the local unlock_style_changed broadcast, which
 * makes the accessibility service choose its launch fragment again.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public final class SettingsPrefs {
	
	private static final Preferences prefs = new Preferences(AppContext.getContext(), "Settings");

	public static void setFirstInProgramLock(boolean isFirst){
		prefs.putBoolean("first_in_program_lock",isFirst);
	}
	
	public static boolean isFirstInProgramLock() {
		return prefs.getBoolean("first_in_program_lock", true);
	}
	public static void setAppLockerPassword(String password) {
        prefs.putString("app_locker_password", password);
    }
    public static String getAppLockerPassword() {
        // The empty default is never matched by pattern unlock, which requires at least four
        // characters.
        return prefs.getString("app_locker_password", "");
    }

    /** 设置密保问题 */
    public static void setProLockSafeQuestion(String question){
        prefs.putString("pro_lock_safe_question", question);
    }
    public static String getProLockSafeQuestion() {
        return prefs.getString("pro_lock_safe_question", "");
    }

    /** 设置密保答案 */
    public static void setProLockSafeAnswer(String answer){
        prefs.putString("pro_lock_safe_answer", answer);
    }
    public static String getProLockSafeAnswer() {
        return prefs.getString("pro_lock_safe_answer", "");
    }

    public static void setUnlockStyle(int style){
        // An unchanged style writes nothing and sends nothing: setting 18 while unset matches the
        // default 18, so the key stays absent.
        int lastStyle = getUnlockStyle();
        if(style!=lastStyle){
            Intent intent = new Intent("unlock_style_changed");
            // LocalBroadcastManager.sendBroadcast queues delivery to the main thread, so when this
            // runs on the main thread the write below is stored before updateLaunchFragment reads
            // the style.
            LocalBroadcastManager.getInstance(AppContext.getContext()).sendBroadcast(intent);
            prefs.putInt("pro_lock_unlock_style",style);
        }
    }
    public static int getUnlockStyle(){
        // Default style is 18.
        return prefs.getInt("pro_lock_unlock_style", 18);
    }
    
    /** 密码错误 最大尝试次数 */
    public static void setUnlockMaxTimes(int times){
        prefs.putInt("pro_unlock_max_times",times);
    }
    public static int getUnlockMaxTimes(){
        // Default is 3 tries; ImageUnlockDelegate shows this number in its countdown text.
        return prefs.getInt("pro_unlock_max_times", 3);
    }

    /** 下次等候输入时间 */
    public static void setNextUnlockWaitingTime(int waitingTime){
        prefs.putInt("pro_next_unlock_waiting_time",waitingTime);
    }
    public static int getNextUnlockWaitingTime(){
        // Default waiting time is 30; no unit is given here.
        return prefs.getInt("pro_next_unlock_waiting_time", 30);
    }
    
    
    public static void setCompatibleWithV7Finished(boolean finished) {
		prefs.putBoolean("is_compatible_with_v7_finished",finished);
	}
	public static boolean isCompatibleWithV7Finished() {
		return prefs.getBoolean("is_compatible_with_v7_finished", false);
	}
}
