/*
 * Background task that loads the XML configuration through the app context. It holds a module
 * reference but does not use it in compute, which returns null.
 */
package unnamed;

final class InitTask extends Task {
    final AntivirusModule2 module;

    InitTask(AntivirusModule2 antivirusModule) {
        this.module = antivirusModule;
    }

    @Override
    protected final Object compute() throws Exception {
        new XmlConfigReader(AppHolder.getContext()).load();
        return null;
    }
}
