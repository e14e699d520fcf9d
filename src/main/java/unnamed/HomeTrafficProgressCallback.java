/*
 * Relays a traffic query to a HomeView and a TrafficPackageBinder. Each progress update first
 * refreshes the view's login state and then shows rest and total. An error switches the view to
 * its update-failed state and copies the throwable's message onto the binder. Both paths skip the
 * view when it is null; the binder is read only for a non-null error.
 */
package unnamed;

/**
 * Receives SMS query progress. Each update refreshes the login state and shows rest out of total.
 */
final class HomeTrafficProgressCallback extends TrafficResultCallback {

    final HomeView view;

    final TrafficPackageBinder outer;

    @Override
    public final void onProgress(final long rest,
                                 final long total) {
        if(this.view != null) {
            // The flag passed with the figures is always true on this path.
            boolean viewExist = true;
            this.view.refreshLoginState();
            this.view.showTrafficUsage(rest, total, viewExist);
        }

    }

    /**
     * Stores the error message on the binder. A null error leaves the previous message in place.
     */
    @Override
    public final void onError(final Throwable err) {


        if(this.view != null) {
            this.view.showUpdateFailed();
        }

        if(err != null) {
            final String message = err.getMessage();
            this.outer.errorMessage = message;
        }

    }

    HomeTrafficProgressCallback(final TrafficPackageBinder outer, final HomeView view) {
        super();
        this.outer = outer;
        this.view = view;
    }
}
