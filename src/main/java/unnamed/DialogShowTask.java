/*
 * Runnable that shows a DialogHolder's progress dialog. On its first run it builds the dialog from
 * the holder's message and cancelable flag, and later runs reuse that dialog.
 */
package unnamed;

final class DialogShowTask implements Runnable {
    final DialogHolder owner;

    DialogShowTask(DialogHolder dialogHolder) {
        owner = dialogHolder;
    }

    @Override
    public final void run() {
        DialogHolder o = owner;
        if (o.dialog == null) {
            DialogHolder dialogHolder = owner;
            DialogHolder dialogHolder2 = owner;
            dialogHolder.dialog = new unnamed.ProgressDialog2(dialogHolder2, dialogHolder2.message);
            owner.dialog.setCancelable(owner.cancelable);
        }
        // A dialog that is already showing is not shown again, and any exception thrown by show is
        // swallowed.
        try {
            if (!owner.dialog.isShowing()) owner.dialog.show();
        } catch (Exception ignored) {
        }
    }
}
