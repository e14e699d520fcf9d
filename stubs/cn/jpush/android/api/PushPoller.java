// Part of the JPush and Getui stand-ins (no SDK counterpart): the link to the local server that stands in for the
// push clouds. When the "soldabex.server" system property names the server (e.g. http://127.0.0.1:8080), a daemon
// thread asks GET <server>/push/poll?id=<registration id or client id> about once a second; the reply is a JSON
// array of push payloads ({uuid, type, pushID, action, message, ...}) and each one is delivered on the main thread
// as the SDK's broadcast to this app only: for JPush ACTION_MESSAGE_RECEIVED with the action as EXTRA_TITLE and
// the payload text as EXTRA_MESSAGE, for Getui PushManager.ACTION_MESSAGE with the payload bytes as EXTRA_PAYLOAD.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.igexin.sdk.PushManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public final class PushPoller {
    private static final long PERIOD_MS = 1000L;
    private static Thread jpushThread;
    private static Thread getuiThread;

    private PushPoller() {
    }

    /** Polls for this JPush registration id, once per process; without a server setting it does nothing. */
    public static synchronized void start(Context context, String registrationId) {
        if (jpushThread == null) {
            jpushThread = poll(context, registrationId, false);
        }
    }

    /** Polls for this Getui client id, once per process; without a server setting it does nothing. */
    public static synchronized void startGetui(Context context, String clientId) {
        if (getuiThread == null) {
            getuiThread = poll(context, clientId, true);
        }
    }

    private static Thread poll(Context context, final String registrationId, final boolean getui) {
        final String base = System.getProperty("soldabex.server");
        if (base == null || base.length() == 0 || registrationId == null || registrationId.length() == 0) {
            return null;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final Handler main = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String root = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
                while (true) {
                    try {
                        JSONArray items = new JSONArray(get(root + "/push/poll?id=" + URLEncoder.encode(registrationId, "UTF-8")));
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject payload = items.getJSONObject(i);
                            final Intent intent;
                            if (getui) {
                                intent = new Intent(PushManager.ACTION_MESSAGE);
                                intent.putExtra(PushManager.EXTRA_PAYLOAD, payload.toString().getBytes("UTF-8"));
                            } else {
                                intent = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
                                intent.putExtra(JPushInterface.EXTRA_TITLE, payload.optString("action", payload.optString("pushID")));
                                intent.putExtra(JPushInterface.EXTRA_MESSAGE, payload.toString());
                            }
                            intent.setPackage(app.getPackageName());
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    app.sendBroadcast(intent);
                                }
                            });
                        }
                    } catch (Exception e) {
                        // server not reachable or bad reply: try again on the next round
                    }
                    try {
                        Thread.sleep(PERIOD_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, getui ? "getui-standin-poller" : "jpush-standin-poller");
        thread.setDaemon(true);
        thread.start();
        return thread;
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(3000);
        connection.setReadTimeout(5000);
        try {
            if (connection.getResponseCode() != 200) {
                return "[]";
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            String text = out.toString("UTF-8").trim();
            return text.length() == 0 ? "[]" : text;
        } finally {
            connection.disconnect();
        }
    }
}
