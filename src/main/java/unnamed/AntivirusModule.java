/*
 * Entry point for the antivirus module. initialize registers its upgrader, receivers, notifier,
 * ignore-list loader, cloud action and scan task factory with their registries, and handleCommand
 * opens the virus scan screen. getName returns the key that ModuleRegistry.findModule matches, so
 * commands addressed to "antivirus" reach this class.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public final class AntivirusModule
  implements Module
{
  private AntivirusDbUpgrader monitor;
  private AntivirusReceiver listener;
  private VirusNotifier scanService;
  private IgnoreListLoader cloudHandler;
  private TaskFactory taskFactory;

  public final String getName()
  {
    return "antivirus";
  }

  public final void initialize()
  {
    this.monitor = new AntivirusDbUpgrader();
    MigrationRegistry localMigrationRegistry = MigrationRegistry.getInstance();
    localMigrationRegistry.register(this.monitor);

    this.listener = new AntivirusReceiver();
    BroadcastDispatcher localBroadcastDispatcher = ReceiverRegistry.getDispatcher();
    localBroadcastDispatcher.register(this.listener);

    AntivirusEventRegistrar.registerReceivers();

    this.scanService = new VirusNotifier();
    ModuleRegistry2.getInstance().register(this.scanService);

    this.cloudHandler = new IgnoreListLoader();
    LifecycleManager.getInstance().register(this.cloudHandler);

    // The executor returned by getDefault is discarded; the next call starts a separate thread
    // whose task calls getDbPath, drops its value and returns null.
    TaskExecutor.getDefault();
    TaskExecutor.runInNewThread(new AsyncLoadTask()
    {
      protected final Object compute() throws Exception
      {
        VirusDbUpdateChecker.getDbPath();
        return null;
      }
    });

    CloudServiceAction localCloudServiceAction = new CloudServiceAction();
    PluginRegistry2.register(localCloudServiceAction);

    this.taskFactory = new ScanFactoryImpl();
    // Scans that go through ScanFacade.DEFAULT use this factory once initialize has run.
    ScanFacade.DEFAULT.setTaskFactory(this.taskFactory);
  }

  public final void handleCommand(Context context, int option, Bundle... args)
  {
    // Only option 0 does anything; any other value is ignored, and args are never read.
    if (option == 0)
    {
      IntentProvider provider = new IntentProvider()
      {
        public final Intent toIntent()
        {
          Intent localIntent = IntentFactory.createIntent(VirusScanFragment.class);
          return localIntent;
        }
      };

      IntentFactory.startIntentProvider(context, provider);
    }
  }
}
