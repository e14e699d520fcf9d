/*
 * Task that runs the bootstrap instance's third-party setup, returning null.
 */
package unnamed;

public final class InitThirdPartyTask extends Task {
    @Override
    protected final Object compute() throws Exception {
        AppBootstrap.instance.initThirdParty();
        return null;
    }
}
