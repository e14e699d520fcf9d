/*
 * Reads stored message-center entries of type 4 in DEBUG builds and of type 2 otherwise;
 * MessageCenterBinder.load hands the result to CachedMessagesCallback.
 */
package unnamed;

final class CachedMessagesTask extends Task {
    final MessageCenterBinder binder;

    CachedMessagesTask(MessageCenterBinder binder) {
        this.binder = binder;
    }

    @Override
    protected final Object compute() throws Exception {
        return AppConfig.DEBUG ? MessageCenterDaoHolder.INSTANCE.queryByType(4) : MessageCenterDaoHolder.INSTANCE.queryByType(2);
    }
}
