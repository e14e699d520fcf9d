/*
 * Module that installs one QiHuAntivirusEngine as the default scheduler's task factory, then loads
 * the XML configuration on a new thread.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

public final class AntivirusModule2 implements Module {

    private TaskFactory engine;

    @Override
    public final String getName() {
        return "QiHuAntivirus";
    }

    @Override
    public final void initialize() {
        // The engine is created and registered only on the first call. Every call, including later
        // ones, still starts a fresh InitTask.
        if (this.engine == null) {
            this.engine = new QiHuAntivirusEngine();
            TaskScheduler.DEFAULT.setTaskFactory(this.engine);
        }
        TaskManager.getDefault();
        TaskManager.runInNewThread(new InitTask(this));
    }

    @Override
    public final void handleCommand(Context context, int command, Bundle... extras) {
    }

}
