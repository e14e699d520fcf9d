/*
 * Callback that ignores both success and error, for requests whose reply is not used.
 */
package unnamed;

final class EmptyCallback implements Callback {
    private EmptyCallback() {
    }

    EmptyCallback(byte b) {
        this();
    }

    @Override
    public final void onSuccess2(Object object) {
    }

    @Override
    public final void onError(Throwable th) {
    }
}
