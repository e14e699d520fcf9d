/*
 * Shared logic for the app-lock unlock screens. start records the task flags, the locked package
 * and extra arguments, and loads the attempt limit. Each wrong password lowers remainingAttempts
 * until lockOut runs and the shared ScanCountdown starts, and onFinish restores the limit.
 * finishUnlock picks the follow-up step from the task-type flags. Subclasses supply the
 * wrong-password hint and the lockout display, and may override disableInput and showInputHint.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.home.common.common_page.TabPageActivity;

/**
 * 应用锁解锁界面各种实现的基类.
 */
public abstract class UnlockBaseDelegate extends BaseViewDelegate implements CountdownListener {
    //任务类型标志位，决定解锁后的操作
    protected int                taskType;
    private Bundle             args;
    private String            lockPackage;
    
    //剩余可尝试次数
    protected int                 remainingAttempts;
    
    /**
     * @param taskType 任务类型标志位
     * @param lockPackage 当前加锁应用的包名
     * @param args 附加参数
     */
    public void start(int taskType, String lockPackage, Bundle args) {
        this.taskType = taskType;
        this.lockPackage = lockPackage;
        this.args = args;
        //获取最大输入次数
        this.remainingAttempts = SettingsPrefs.getUnlockMaxTimes();
        
        final ScanCountdown countdown = ScanCountdown.getInstance();
        // If a countdown from an earlier lockout is still running, input starts disabled and this
        // screen joins its listeners to get onTick and onFinish.
        if (countdown.isRunning) {
            disableInput();
            countdown.addListener(this);
        } else {
            showInputHint();
        }
    }
    
    
    /**
     * Empty by default; subclasses override it to block input.
     */
    public void disableInput() {
    
    }
    
    /**
     * Empty by default; subclasses override it to show the normal prompt.
     */
    public void showInputHint() {
    
    }
    
    /**
     * 解锁成功后按任务类型继续操作.
     */
    public final void finishUnlock() {
        final Context activity = getAttachedContext();
        // Flags are tested in the order 32, 64, 128, and only the first match acts; with none of
        // them nothing happens.
        if (BitFlags.hasFlag(taskType, 32)) {//进入全部应用锁
            ( (TabPageActivity) activity).showFragment(AppLockFabFragment.class, false, null, SkinResources.getStringId("al_module_name"));
        } else if (BitFlags.hasFlag(taskType, 64)) {//解锁应用
            // LocalBroadcastManager delivers this only to receivers registered in the same app
            // process.
            final Intent intent = new Intent("unlock_screen_successfully");
            intent.putExtra("current_lock_package", lockPackage);
            LocalBroadcastManager.getInstance(activity.getApplicationContext()).sendBroadcast(intent);
            ((TabPageActivity)activity).finish();
        } else if (BitFlags.hasFlag(taskType, 128)) {//有待添加的加锁信息.
            // args must be non-null under flag 128, because getParcelable is called on it.
            final AppLockEntry entry = args.getParcelable("add_argument");
            if (entry != null) {
                LockedAppDao.getInstance().insertLockedApp(entry);
            }
            ((TabPageActivity)activity).finish();
        }
    }
    
    /*
     * 输入错误密码，提示用户还有多少次机会，超过限定次数则锁定.
     */
    final void onWrongPassword() {
        // Example: with a limit of 3, the first and second misses show a hint and the third calls
        // lockOut.
        remainingAttempts--;
        if (remainingAttempts > 0) {
            showWrongHint();
        } else {//锁定，要开始计时
            lockOut();
            //完成锁定的功能后开始计时
            final ScanCountdown countdown = ScanCountdown.getInstance();
            // The listener is added before the running check, so this screen joins an existing
            // countdown as well as a new one.
            countdown.addListener(this);
            // The isRunning check keeps the one shared timer from being restarted when another
            // screen already started it.
            if (!countdown.isRunning) {
                countdown.isRunning = true;
                countdown.countDownTimer.start ();
            }
        }
    }
    
    /**
     * 退出时移除监听.
     */
    public void removeListener() {
        // Call when leaving the screen, so the shared countdown keeps no reference to this
        // delegate.
        ScanCountdown.getInstance().listeners.remove(this);
    }
    
    /**
     * 倒计时结束，恢复为最大输入次数.
     */
    @Override public void onFinish () {
        remainingAttempts = SettingsPrefs.getUnlockMaxTimes();
    }
    
    /**
     * 密码错误，提示用户.
     */
    protected abstract void showWrongHint();
    
    /**
     * Called once attempts reach zero, before the countdown starts.
     */
    protected abstract void lockOut();
}
