/*
 * Immutable pair of a numeric sync error code and its text, with a readable toString such as
 * SyncError(code=3, message=timeout).
 */
package unnamed;

/**
 * 同步错误：错误码与说明
 */
public final class SyncError {
    public final int code;
    public final String message;

    public SyncError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public final String toString() {
        return "SyncError(code=" + code + ", message=" + message + ")";
    }
}
