/*
 * Receives package-removal broadcasts and, for removals that are not part of an app update,
 * submits a background task to the default TaskManager.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

final class PackageRemovedReceiver extends ActionHandler {

    private final String[] actions = new String[]{
            Intent.ACTION_PACKAGE_REMOVED
    };

    @Override
    public final String[] getActions() {
        return actions;
    }

    @Override
    public final void configure(IntentFilter intentFilter) {
        super.configure(intentFilter);
        // Maximum priority puts this filter ahead of lower-priority receivers when the broadcast
        // is delivered in order.
        intentFilter.setPriority(Integer.MAX_VALUE);
        // Package broadcasts carry a package: URI, and a filter without that data scheme would not
        // match them.
        intentFilter.addDataScheme("package");
    }

    @Override
    public final void onAction(Context context, Intent intent) {
        // EXTRA_REPLACING is true when the same package is reinstalled right after removal, as
        // during an update; it defaults to false.
        boolean isUpdate = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        String pkg = intent.getData().getEncodedSchemeSpecificPart();
        Logger2.debug("Optimizer", "pkg replacing:" + isUpdate);
        if (!isUpdate) {
            TaskManager.getDefault().execute(new Task<String[]>(new TaskCallback3<String[]>() {
                @Override
                public final void onSuccess(String[] obj) {
                }

                @Override
                public final void onFailure(Throwable ex) {
                }
            }) {
                @Override
                protected final String[] compute() throws Exception {
                    return null;
                }
            });
        }
    }
}
