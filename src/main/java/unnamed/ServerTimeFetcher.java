/*
 * Reads the current time from a web server's Date response header and stores it on the owning
 * ConnectionPage, then signals the page's handler, which applies it. The connect call blocks, so
 * run must execute off the main thread.
 */
package unnamed;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

public final class ServerTimeFetcher implements Runnable {
    final ConnectionPage owner;

    public ServerTimeFetcher(ConnectionPage owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            URL url = new URL("http://www.baidu.com");
            URLConnection uc = url.openConnection();
            uc.connect();
            // The response's Date header serves as server time. getDate returns 0 when the header
            // is absent.
            long ld = uc.getDate();
            // Wrapping the value in a Date and reading it back leaves it unchanged.
            Date date = new Date(ld);
            owner.serverTime = date.getTime();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Sent even after an exception. The handler ignores it while serverTime is still 0.
        owner.uiHandler.sendEmptyMessage(0);
    }
}
