/*
 * Sets up the soft-update feature. initialize() registers PushMessageHandler with the push
 * service, SoftUpdateDownloader with ModuleRegistry2, and SoftUpdateChecker and a home-page start
 * hook with the event bus. The hook posts an automatic app_softupdate event with the top activity
 * and false. It does so only when a network is connected and AppSettings says a check is due, then
 * marks the check as done. handleCommand does nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.soldabex.safe.common.utils.Network;

public final class SoftUpdateModule implements Module {
    private PushMessageHandler pushHandler;
    private SoftUpdateDownloader downloader;
    private EventListener checker;
    private HomePageStartEvent startEvent = new HomePageStartEvent(new Runnable() {
        @Override
        public final void run() {
            if (Network.isNetworkConnected(AppHolder.getContext()) && AppSettings.isRequestUpdateDue()) {
                // The false argument makes SoftUpdateChecker run silently, with no spinner and no
                // no-update toast.
                EventBusHolder.getInstance().post(new Event("app_softupdate", ActivityStack.getInstance().getTopActivity(), false));
                AppSettings.markRequestUpdated();
            }
        }
    });

    @Override
    public final String getName() {
        return "soft_update";
    }

    @Override
    public final void initialize() {
        this.pushHandler = new PushMessageHandler();
        PushServiceHolder.getInstance().register(this.pushHandler);
        this.downloader = new SoftUpdateDownloader();
        ModuleRegistry2.getInstance().register(this.downloader);
        this.checker = new SoftUpdateChecker();
        EventBusHolder.getInstance().register(this.checker);
        EventBusHolder.getInstance().register(this.startEvent);
    }

    @Override
    public final void handleCommand(Context context, int command, Bundle... params) {
    }
}
