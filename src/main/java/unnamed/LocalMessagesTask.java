/*
 * Reads every stored message-center entry in ascending order for offline display.
 */
package unnamed;

final class LocalMessagesTask extends Task {

    @Override
    protected final Object compute() throws Exception {
        return MessageCenterDaoHolder.INSTANCE.queryAllOrdered("asc");
    }
}
