/*
 * Handles incoming SMS broadcasts only on KitKat or later and only while this app is the default
 * SMS app. It joins the message PDUs into one body, builds an SmsEntity with the normalized sender
 * and the receipt time, and stores it through SmsDao unless SmsInterceptor decides to intercept
 * it.
 */
package com.soldabex.safe.module.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Telephony;
import android.telephony.SmsMessage;

import com.soldabex.safe.common.phone.sms.SmsEntity;

import unnamed.PhoneNumbers;
import unnamed.SmsDao;
import unnamed.SmsInterceptor;

/**
 * 监听短信到来
 */

public class SmsReceiverMock extends BroadcastReceiver {

  public SmsReceiverMock() {
  }

  @Override
  public void onReceive(Context context, Intent intent) {

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
        && context.getPackageName().equals(Telephony.Sms.getDefaultSmsPackage(context))) {
      Bundle bundle = intent.getExtras();
      /**
       * 短信可能被分成多个pdu，这里进行合并
       */
      Object[] pdus = (Object[]) bundle.get("pdus");
      String senderPhoneNumber = null;
      StringBuilder sb = new StringBuilder();
      long sentTimestamp = 0;
      // Every part overwrites the sender and timestamp, so the last PDU supplies both, while the
      // bodies are appended in PDU order.
      for (int i = 0; i < pdus.length; i++) {
        byte[] pdu = (byte[]) pdus[i];
        SmsMessage sms = SmsMessage.createFromPdu(pdu);

        senderPhoneNumber = sms.getDisplayOriginatingAddress();
        senderPhoneNumber = PhoneNumbers.normalizeNumber(senderPhoneNumber);
        // Dashes left after normalization are removed, so 123-456 is stored as 123456.
        senderPhoneNumber = senderPhoneNumber.replaceAll("-", "");

        String message = sms.getDisplayMessageBody();
        sb.append(message);

        // 直接使用当前时间戳
        sentTimestamp = System.currentTimeMillis();
      }
      if (senderPhoneNumber == null || senderPhoneNumber.length() == 0) {
        return;
      }
      SmsEntity sms = new SmsEntity();
      sms.address = senderPhoneNumber;
      sms.date = sentTimestamp;
      sms.body = sb.toString();

      // The interceptor is created on the first message and then reused for later ones.
      if (SmsInterceptor.instance == null) {
        SmsInterceptor.instance = new SmsInterceptor();
      }
      if (!SmsInterceptor.instance.shouldIntercept(sms)) {
        SmsDao.getInstance(context).insertSms(sms, false);
      }
    }
  }
}
