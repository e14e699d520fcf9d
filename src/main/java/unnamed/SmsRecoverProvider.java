/*
 * Takes the message's address, body and date; the outcome comes back through callback.
 */
package unnamed;

/**
 * A service that can put a blocked SMS back into the phone's inbox itself (used when
 * AppConfig.useDirectRecover is on); the callback hears whether it worked.
 */
public interface SmsRecoverProvider {
    void recoverSms(String address, String body, long date, ResultCallback2 callback);
}
