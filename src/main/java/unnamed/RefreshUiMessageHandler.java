/*
 * Listens for refreshUIMessage events, looks up the stored icon-message count for the event's tag
 * and tells the listener whether that tag still has messages.
 */
package unnamed;

public final class RefreshUiMessageHandler extends EventListener {
    private RefreshUiListener listener;

    public RefreshUiMessageHandler(RefreshUiListener listener) {
        this.listener = listener;
    }

    @Override
    public final String getMessageName() {
        return "refreshUIMessage";
    }

    @Override
    public final void handleMessage(Event event) {
        if (event != null) {
            String tag = (String) event.getData()[0];
            int count = IconMessageStore.getCount(tag);
            if (listener != null) {
                // Any nonzero count, such as 3, gives true; 0 gives false.
                listener.onRefresh(tag, count != 0);
            }
        }
    }
}
