/*
 * Runnable that applies one step to the pattern-setup screen's pattern view and hint. It is posted
 * on the pattern view's queue, either at once or after a delay. schedule stores the step and
 * message in fields that run reads later, so a newer schedule before the post fires replaces the
 * pending values.
 */
package unnamed;

import android.graphics.Color;

/**
 * 动态更新解锁界面状态
 *
 */
final class UnlockStatusUpdater implements Runnable {
	final ImageInitDelegate owner;
	private int                    step;
	private String                 message;
	
	UnlockStatusUpdater(
			ImageInitDelegate owner) {
		this.owner = owner;
	}

	UnlockStatusUpdater(ImageInitDelegate owner, byte b) {
		this(owner);
	}

	/**
	 * 稍后执行某一步.
	 */
	public final void postStep (int tStep) {
		// Uses a fixed 500 ms delay and no message.
		schedule(tStep, 500, null);
	}
	
	/**
	 * @param time 多久执行这个任务
	 * @param tStep 执行的步骤
	 * @param msg 中间信息，用于显示
	 */
	public final void schedule(int tStep, long time, String msg) {
		step = tStep;
		message = msg;
		// A delay of 0 uses post rather than postDelayed.
		if (time == 0) {
			owner.patternView.post(this);
		}
		else {
			owner.patternView.postDelayed(this, time);
		}
	}
	
	@Override
	public final void run () {
		switch (step) {
		// 显示错误提示
			case 0:
			{
				// Step 0 without a message does nothing. With one, it shows the message in red,
				// disables the view and queues step 2 after 500 ms.
				if (message != null) {
					owner.hintView.setTextColor(Color.RED);
					owner.hintView.setText(message);
					//让 pattern view 先重置
					owner.patternView.setEnabled(false);
					postStep(2);
				}
				break;
			}
			// 对指点解锁控件进行重置
			case 1:				
			{
				owner.patternView.clearPattern();
				owner.patternView.setEnabled(true);
				// Step 1 resets and re-enables the view, then calls
				// ImageInitDelegate.showSecondStep with the owner.
				ImageInitDelegate.showSecondStep(owner);
				break;
			}
			case 2:
			{
				// Step 2 only resets and re-enables the view; step 0 queues it after an error
				// message. Other step values do nothing.
				owner.patternView.clearPattern();
				owner.patternView.setEnabled(true);
				break;
			}
			default:
			break;
		}
	}
}
