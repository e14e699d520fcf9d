/*
 * Forwards intercepted swindle SMS to the server as a defraud report through the plugin interface.
 * invoke checks the method name, the argument count and the heart connect registration flag. It
 * then builds the request from this phone's own number and the SMS fields and posts it.
 */
package unnamed;

/**
 * Plugin "swindle_sms_report", invoked by the SMS filter for each intercepted swindle SMS with
 * (sender, body, date). While this phone is registered in heart connect, the SMS is reported to
 * the server (message 35) so that the connected people are warned.
 */
public final class SwindleSmsReporter implements PluginHandler {

    @Override
    public final String getName() {
        return "swindle_sms_report";
    }

    @Override
    public final Object invoke(String methodName, Object... params) {
        if ("swindle_sms_report".equals(methodName) && params.length >= 3
                && HeartPreferences.getInstance().isFirstRegister()) {
            String sender = (String) params[0];
            String body = (String) params[1];
            // A missing date, or one that is not a Long, falls back to the current time.
            long date = params[2] instanceof Long ? (Long) params[2] : System.currentTimeMillis();
            HttpClientHelper.postJson(RequestJsonBuilder.buildRequestJson(new DefraudReportRequest(
                    HeartPreferences.getInstance().getSelfPhone(), sender, body, date)), new EmptyCallback((byte) 0), null);
        }
        // Always returns null, whether or not a report was sent.
        return null;
    }
}
