/*
 * When an "app_boot_up" event arrives and auto-boot is on, hands a Task to the default
 * TaskManager. That task writes the traffic snapshot script, starts TrafficIntentService with the
 * "traffic_update_event" action, then turns on the service's usage commit task.
 */
package unnamed;

import android.content.Intent;

import com.soldabex.safe.module.traffic.service.TrafficIntentService;

/**
 * 开机事件监听器，启动流量统计服务
 */
public final class BootUpTask extends EventListener {
    @Override
    public String getTaskName() {
        return "app_boot_up";
    }

    @Override
    public void execute(Event event) {
        // 开机自启关闭时不启动服务
        if (!AutoBootSettings.getInstance().isAutoBoot()) return;
        TaskManager.getDefault().execute(new Task() {
            @Override
            protected Object compute() throws Exception {
                TrafficMonitor.writeSnapScript();
                Intent intent = new Intent(AppHolder.getContext(), TrafficIntentService.class);
                intent.setAction("traffic_update_event");
                AppHolder.getContext().startService(intent);
                // startService only queues the start, so this flag may be set before or after the
                // service begins handling the intent.
                TrafficIntentService.setUsageCommitTask(true);
                return null;
            }
        });
    }
}
