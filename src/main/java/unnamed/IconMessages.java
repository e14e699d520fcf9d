package unnamed;

import com.soldabex.safe.common.event.EventMode;

/**
 * 图标消息管理类
 */
public final class IconMessages {

    public static void sendIconMessageWithMode(String key, int value) {
        IconMessages.sendIconMessage(key, IconMessageFlags.TYPE_ADD, value);
    }

    public static void sendIconMessageWithAltMode(String key, int value) {
        IconMessages.sendIconMessage(key, IconMessageFlags.TYPE_REPLACE, value);
    }

    public static void sendIconMessageDefault(String key) {
        IconMessages.sendIconMessageWithMode(key, 1);
    }

    public static void clearIconMessage(String key) {
        // Clearing sends -1 in replace mode instead of a zero count.
        IconMessages.sendIconMessageWithAltMode(key, -1);
    }

    /**
     * The change event is posted at once; the refresh for the same key follows 200 ms later and
     * carries only the key. Its listeners update views, so it is delivered on the main thread.
     */
    private static void sendIconMessage(String key, int mode, int value) {
        Event event = new Event("changeIconMessage");
        event.data = new Object[]{key, mode, value};
        EventBusHolder.getInstance().post(event);
        EventBusHolder.getInstance().postDelayed(new Event("refreshUIMessage", EventMode.MainThread, key), 200L);
    }

}
