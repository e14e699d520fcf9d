/*
 * Asks the shared scan result store to remove the item at the given path and, when the store
 * reports that a refresh is due, posts message 25 to the sink.
 */
package unnamed;

public final class AntivirusDataNotifyHandler extends AppModule {

    private MessageSink handler;

    // Ctor.
    public AntivirusDataNotifyHandler(MessageSink handler) {
        this.handler = handler;
    }

    @Override
    public final String getNotifyKey() {
        return "antivirus_data_notify";
    }

    @Override
    public final void handleData(Event event) {
        Object[] o = event.getData();
        if (null != o) {
            // Index 0 must hold a non-null Boolean and index 1 a String.
            boolean isPermanent = (Boolean)(o[0]);
            String path = (String) o[1];
            boolean shouldRefresh = ScanResultStore.getInstance().removeItem(isPermanent, path);
            if (shouldRefresh) {
                handler.obtainMessage(25).sendToTarget();
            }
        }
    }
}
