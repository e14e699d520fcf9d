/*
 * Receives each blocked SMS with its address, body, date and block description.
 */
package unnamed;

public interface SmsInterceptListener {
    void onSmsIntercepted(String address, String body, long date, String blockDesc);
}
