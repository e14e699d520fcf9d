package com.soldabex.safe.module.sms;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Binding always throws UnsupportedOperationException, so this service cannot be bound.
 */
public class SmsSendMockService extends Service {
  @Override
  public IBinder onBind(Intent intent) {
    // TODO: Return the communication channel to the service.
    throw new UnsupportedOperationException("Not yet implemented");
  }
}
