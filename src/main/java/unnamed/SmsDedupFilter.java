/*
 * Remembers only the latest intercepted message and flags the next one as a repeat when it
 * matches.
 */
package unnamed;

public final class SmsDedupFilter {
    private static String lastAddress = "";
    private static String lastBody = "";
    private static Long lastDate = 0L;

    public static synchronized boolean isDuplicate(String address, String body, long date) {
        String num = PhoneNumbers.normalizeNumber(address);
        // A repeat needs the normalized address, body and date all equal, e.g. the same message
        // arriving twice with one date gives false, then true.
        if (!num.equals(lastAddress) || !body.equals(lastBody) || lastDate != date) {
            // 只保留最新的拦截短信
            lastAddress = num;
            lastBody = body;
            lastDate = date;
            return false;
        } else return true;
    }
}
