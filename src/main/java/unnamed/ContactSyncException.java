/*
 * Unchecked exception that carries only a message; it is thrown when a contacts upload or sync
 * cannot finish.
 */
package unnamed;

/**
 * 通讯录同步失败
 */
public final class ContactSyncException extends RuntimeException {
    public ContactSyncException(String message) {
        super(message);
    }
}
