/*
 * Builds request JSON from the request items and sends the traffic query SMS. querySmsTraffic uses
 * the number and text stored by CellularResponseParser.parseScanResult, registers an
 * SmsReceiverEvent for the reply and schedules ReceiverTimeoutTask. It then picks an SmsManager
 * and, if one exists, registers an SmsSentReceiver and sends the message. The reply flows through
 * SmsReceiverEvent and SmsParseCallback to the caller's callback.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;

/**
 * 短信流量查询辅助类
 */
public final class SmsTrafficHelper {

    /**
     * With synced true, only the phone number is sent; with false, smsContent is included as the
     * text to parse.
     */
    public static String buildSmsParseRequest(String phone, boolean synced, String smsContent) {
        return RequestJsonBuilder.buildRequestJson(
                new SmsParseRequestItem(phone, synced, smsContent));
    }

    public static String buildTrafficRecordRequest() {
        return RequestJsonBuilder.buildRequestJson(new TrafficRecordRequestItem());
    }

    public static String buildPhoneRequest(String phone) {
        return RequestJsonBuilder.buildRequestJson(new PhoneQueryRequestItem(phone));
    }

    /**
     * 发送短信查询套餐
     */
    public static void querySmsTraffic(Context context, String queryNumber, TrafficResultCallback
            callback, int simIndex) {
        final String scanNumber = AppSettings.getTrafficQueryNumber();
        final String scanContent = AppSettings.getTrafficQueryCode();


        // Registered before sending, so a fast reply is not missed.
        SmsReceiverEvent receiver = new SmsReceiverEvent(scanNumber, queryNumber, callback);
        EventBusHolder.getInstance().register(receiver);
        // 启动2分钟后超时任务，取消接收任务
        Looper looper = context.getMainLooper();
        Handler handler = new Handler(looper);
        Runnable timeoutTask = new ReceiverTimeoutTask(receiver);
        // The timeout runs on the main looper 120000 ms, or two minutes, later.
        handler.postDelayed(timeoutTask, 120 * 1000);

        SmsManager smsManager;
        // simIndex -1 means the SIM is chosen by queryNumber; any other value selects that SIM
        // slot directly.
        if (simIndex != -1) {
            smsManager = SmsManagerProvider.getInstance().getSim(simIndex).getSmsManager();
        } else {
            smsManager = SmsManagerProvider.getInstance().getSmsManager(queryNumber);
        }
        if (smsManager == null) {
            callback.onError(new Throwable(SkinManager.getCurrentSkin(AppHolder.getContext()).getString("cl_sim_slot_number_different")));
        } else {
            // 注册广播，监听短信是否发送成功
            Context applicationContext = context.getApplicationContext();
            SmsSentReceiver sentReceiver = new SmsSentReceiver(scanNumber, scanContent);
            // The action string ties the pending intent below to this receiver, which is
            // registered before sending so the sent status is caught.
            IntentFilter intentFilter = new IntentFilter("sms_traffic_query");
            applicationContext.registerReceiver(sentReceiver, intentFilter);

            smsManager.sendTextMessage(scanNumber, null, scanContent,
                    PendingIntent.getBroadcast(applicationContext, 111,
                            new Intent("sms_traffic_query"), 0),
                    null);
        }
    }
}
