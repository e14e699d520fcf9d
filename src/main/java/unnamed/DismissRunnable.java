/*
 * Runnable that closes the dialog held by its owner. It does nothing when no dialog is set and
 * swallows any exception that dismiss throws.
 */
package unnamed;

final class DismissRunnable implements Runnable {

    final DialogHolder owner;

    DismissRunnable(DialogHolder owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.dialog != null) {
            try {
                owner.dialog.dismiss();
            } catch (Exception e) {
                // Ignore unexpected exceptions
            }
        }
    }
}
