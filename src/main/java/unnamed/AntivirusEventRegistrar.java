/*
 * Lazily creates one AntivirusCheckTask and registers it on the shared event bus; the method is
 * synchronized, so repeated or concurrent calls never register a second task.
 */
package unnamed;

/**
 * Registers the antivirus module's event listeners.
 */
final class AntivirusEventRegistrar {
    private static AntivirusCheckTask checkTask;

    private AntivirusEventRegistrar() {
    }

    static synchronized void registerReceivers() {
        if (checkTask == null) {
            checkTask = new AntivirusCheckTask();
            EventBusHolder.getInstance().register(checkTask);
        }
    }
}
