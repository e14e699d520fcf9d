/*
 * Applies "changeIconMessage" events to one module's stored badge count, then has IconMessageStore
 * recompute the total badge from all modules.
 */
package unnamed;

public final class ChangeIconMessageEvent extends EventListener {
    @Override
    public String getEventName() {
        return "changeIconMessage";
    }

    @Override
    public void handleEvent(final Event event) {
        if (event != null && event.getArgs().length == 3) {
            String moduleName = (String) event.getArgs()[0];
            int modeType = (Integer) event.getArgs()[1];
            int messageCount = (Integer) event.getArgs()[2];

            int iconCount = IconMessageStore.getCount(moduleName);
            if (modeType == IconMessageFlags.TYPE_ADD) {
                iconCount += messageCount;
            }else {
                // Any mode other than TYPE_ADD subtracts, clamped at zero: stored 5 minus 2 gives
                // 3, 5 minus 7 gives 0, and a count of 0 or less also resets to 0.
                if (iconCount >= messageCount && messageCount > 0) {
                    iconCount = iconCount - messageCount;
                }else{
                    iconCount = 0;
                }
            }

            IconMessageStore.setCount(moduleName, iconCount);
            IconMessageStore.refreshBadge();
        }
    }
}
