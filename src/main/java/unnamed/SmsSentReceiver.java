/*
 * One-shot receiver for the sent status of the traffic query SMS. It unregisters itself on the
 * first broadcast, then shows a toast with the content and number on RESULT_OK, or a SIM failure
 * message for any other result.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 短信发送回调处理
 */

final class SmsSentReceiver extends BroadcastReceiver {
    private String number;
    private String content;
    public SmsSentReceiver(String number, String content) {
        this.number = number;
        this.content = content;
    }
    @Override
    public final void onReceive(Context context, Intent intent) {
        Context appContext = context.getApplicationContext();
        // Unregistered from the application context, because SmsTrafficHelper registers it there.
        appContext.unregisterReceiver(this);
        switch (this.getResultCode()) {
            case Activity.RESULT_OK:
                String msg = "流量查询短信：" + content + " 已发送至 " + number;
                ToastManager.getInstance().showMessage(msg);
                break;
            default:
                ToastManager.getInstance().showMessage("短信发送失败，请检查SIM卡是否正常！");
                break;
        }
    }
}
