/*
 * Clears the accessibility service's unlockedPackages when the screen turns off, so every locked
 * app asks for the password again. It listens only for ACTION_SCREEN_OFF through the dispatcher
 * and asks for the highest priority, Integer.MAX_VALUE.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

final class ScreenOffReceiver extends ActionHandler {

    private final AppLockAccessibilityService service;

    private final String[] actions = {Intent.ACTION_SCREEN_OFF};

    ScreenOffReceiver(AppLockAccessibilityService service) {
        this.service = service;
    }

    @Override
    public String[] getActions() {
        return actions;
    }

    @Override
    public void onAction(Context context, Intent intent) {
        String action = intent.getAction();
        Logger2.debug("ActivityChangedAccessib", "handleBroadcast: " + action);
        if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            service.unlockedPackages.clear();
        }
    }

	@Override
	public int getPriority() {
		return Integer.MAX_VALUE;
	}
}
