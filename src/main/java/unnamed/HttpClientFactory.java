/*
 * Builds OkHttp clients for contact sync from one shared base client; newBuilder makes the derived
 * clients share its connection pool and dispatcher. buildClient adds the TLS and hostname settings
 * stored on AccountSyncManager, fixed timeouts, an optional HTTP proxy from the settings database,
 * a header interceptor, a cookie jar and, at FINEST log level, a body logger. createClient and
 * createAuthenticatedClient also store the result in AccountSyncManager.syncTask, replacing the
 * previous client there. withBasicAuth and withDigestAuth only add authentication to a given
 * client and store nothing.
 */
package unnamed;

import android.accounts.Account;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import at.bitfire.cert4android.CustomCertManager;
import at.bitfire.dav4android.BasicDigestAuthHandler;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.net.ssl.HostnameVerifier;

import okhttp3.OkHttpClient;

/**
 * 工厂类，用于创建DavHttpClient.
 */
public final class HttpClientFactory {

    private static final OkHttpClient sharedClient = new OkHttpClient();

    /**
     * This one interceptor instance is added to every client that buildClient makes.
     */
    private static final CustomHeaderInterceptor sharedInterceptor = new CustomHeaderInterceptor();

    /**
     * Built once at class load from a fixed instant formatted as yyyy/MM/dd and the device's
     * Android release.
     */
    static final String USER_AGENT = "DAVdroid/1.0 (" +
            new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date(1495698003328L)) + "; dav4android; okhttp3) Android/" + Build.VERSION.RELEASE;

    /**
     * 创建HttpClient（使用指定参数的Logger）
     *
     * @param context 上下文
     * @return 实例
     */
    public static OkHttpClient createClient(@NonNull Context context, @NonNull Logger logger) {
        OkHttpClient build = buildClient(context, logger).build();
        final AccountSyncManager manager = AccountSyncManager.getInstance();
        manager.syncTask = build;
        return build;
    }

    /**
     * 创建基础认证（Basic auth）的HttpClient.
     *
     * @param context     上下文
     * @param syncAccount 要认证的帐号
     * @return 基于SyncAccount的基础认证的HttpClient
     */
    public static OkHttpClient createAuthenticatedClient(@NonNull Context context, @NonNull Account syncAccount) throws AccountException {
        // The credentials come from the system account through SyncAccount, which can throw
        // AccountException before any client is built.
        OkHttpClient.Builder builder = buildClient(context, AccountSyncManager.getInstance().logger);
        SyncAccount account = new SyncAccount(context, syncAccount);
        final OkHttpClient build = applyDigestAuth(builder,
                null,
                account.getUserName(),
                account.getPassword()).build();

        final AccountSyncManager manager = AccountSyncManager.getInstance();
        manager.syncTask = build;
        return build;
    }

    /**
     * 创建默认的HttpClient（使用默认的Logger）.
     *
     * @param context 上下文
     * @return 默认的创建好的HttpClient实例
     */
    public static OkHttpClient createDefaultClient(@Nullable Context context) {
        return createClient(context, AccountSyncManager.getInstance().logger);
    }


    private static OkHttpClient.Builder buildClient(@Nullable Context context, @NonNull Logger logger) {

        OkHttpClient.Builder builder = sharedClient.newBuilder();

        // A null context skips both the TLS and hostname setup and the proxy lookup, so OkHttp
        // defaults apply for those.
        if (context != null) {
            final AccountSyncManager manager = AccountSyncManager.getInstance();
            // TLS is set only when both the SyncConfig, used as the socket factory, and the
            // certificate manager, used as the trust manager, exist. ContactsModule.initialize
            // creates both.
            if (AccountSyncManager.getConnectionConfig() != null && manager.certManager != null) {

                SyncConfig connectionConfig = AccountSyncManager.getConnectionConfig();
                CustomCertManager certManager = manager.certManager;
                if (connectionConfig == null) {
                    throw new NullPointerException("sslSocketFactory == null");
                } else if (certManager == null) {
                    throw new NullPointerException("trustManager == null");
                } else {
                    builder.sslSocketFactory(connectionConfig, certManager);
                }

            }
            if (AccountSyncManager.getHostnameVerifier() != null) {
                HostnameVerifier hostnameVerifier = AccountSyncManager.getHostnameVerifier();
                if (hostnameVerifier == null) {
                    throw new NullPointerException("hostnameVerifier == null");
                } else {
                    builder.hostnameVerifier(hostnameVerifier);
                }
            }
        }

        // The timeouts are 30 s connect, 30 s write and 120 s read, each converted to
        // milliseconds. For example, 120 s gives 120000 ms, well below the int limit that the
        // checks enforce.
        long connectTimeOut = 30L;
        TimeUnit timeUnit1 = TimeUnit.SECONDS;
        if (connectTimeOut < 0L) {
            throw new IllegalArgumentException("timeout < 0");
        }

        if (timeUnit1 == null) {
            throw new NullPointerException("unit == null");
        } else {
            long millis = timeUnit1.toMillis(connectTimeOut);
            if (millis > 2147483647L) {
                throw new IllegalArgumentException("Timeout too large.");
            }

            if (millis == 0L && connectTimeOut > 0L) {
                throw new IllegalArgumentException("Timeout too small.");
            }
            builder.connectTimeout(millis, TimeUnit.MILLISECONDS);
        }

        //设置写超时时间
        long writeTimeOut = 30L;
        TimeUnit timeUnit2 = TimeUnit.SECONDS;
        if (writeTimeOut < 0L) {
            throw new IllegalArgumentException("timeout < 0");
        }
        if (timeUnit2 == null) {
            throw new NullPointerException("unit == null");
        } else {
            long millis = timeUnit2.toMillis(writeTimeOut);
            if (millis > 2147483647L) {
                throw new IllegalArgumentException("Timeout too large.");
            }

            if (millis == 0L && writeTimeOut > 0L) {
                throw new IllegalArgumentException("Timeout too small.");
            }
            builder.writeTimeout(millis, TimeUnit.MILLISECONDS);
        }

        //设置读取超时时间
        long readTimeOut = 120L;
        TimeUnit timeUnit3 = TimeUnit.SECONDS;
        if (readTimeOut < 0L) {
            throw new IllegalArgumentException("timeout < 0");
        }

        if (timeUnit3 == null) {
            throw new NullPointerException("unit == null");
        } else {
            long millis = timeUnit3.toMillis(readTimeOut);
            if (millis > 2147483647L) {
                throw new IllegalArgumentException("Timeout too large.");
            }

            if (millis == 0L && readTimeOut > 0L) {
                throw new IllegalArgumentException("Timeout too small.");
            }
            builder.readTimeout(millis, TimeUnit.MILLISECONDS);
        }
        // OkHttp will not silently retry a failed connection, so callers see the failure directly.
        builder.retryOnConnectionFailure(false);
        //设置代理
        if (context != null) {
            // The proxy is used only when overrideProxy is true, and a missing host or port falls
            // back to localhost and 8118. An IllegalArgumentException or NullPointerException
            // while reading the settings or building the address leaves the client without a
            // proxy.
            ContactsDbHelper dbHelper = new ContactsDbHelper(context);
            try {
                SQLiteDatabase readableDatabase = dbHelper.getReadableDatabase();
                SettingsReader settings = new SettingsReader(readableDatabase);

                boolean overrideProxy = settings.getBoolean("overrideProxy", false);
                if (overrideProxy) {
                    InetSocketAddress proxyAddress = new InetSocketAddress(settings.getString("overrideProxyHost", "localhost"), settings.getInt("overrideProxyPort", 8118));
                    builder.proxy(new Proxy(Proxy.Type.HTTP, proxyAddress));
                }
            } catch (IllegalArgumentException | NullPointerException ignored) {
            } finally {
                dbHelper.close();
            }
        }

        //添加拦截器
        builder.addInterceptor(sharedInterceptor);

        // Every call builds a new TimedRuleCache as the cookie jar.
        TimedRuleCache timedRuleCache = new TimedRuleCache();
        if (timedRuleCache == null) {
            throw new NullPointerException("cookieJar == null");
        } else {
            builder.cookieJar(timedRuleCache);
        }

        // Body-level logging is added only when the given java.util.logging Logger accepts FINEST,
        // and each line goes to logger.finest.
        if (logger.isLoggable(Level.FINEST)) {
            LoggingInterceptor loggingInterceptor = new LoggingInterceptor(new LogSink() {
                @Override
                public final void log(String message) {
                    logger.finest(message);
                }
            });
            int level = LogLevel.BODY;
            if (level == 0) {
                throw new NullPointerException("level == null. Use Level.NONE instead.");
            } else {
                loggingInterceptor.level = level;
                builder.interceptors().add(loggingInterceptor);
            }
        }

        return builder;
    }

    /**
     * 对httpClient设置DigestAuth拦截器
     *
     * @param client   httpClient
     * @param realm    系统
     * @param username 用户名
     * @param password 密码
     * @return builder
     */
    private static OkHttpClient.Builder applyDigestAuth(@NonNull OkHttpClient.Builder client, @Nullable String realm, @NonNull String username, @NonNull String password) {
        // One handler is registered both as an interceptor and as the authenticator, which OkHttp
        // calls when it gets a 401 response.
        BasicDigestAuthHandler basicDigestAuthHandler = new BasicDigestAuthHandler(realm, username, password);
        OkHttpClient.Builder result = client.addInterceptor(basicDigestAuthHandler);
        if (basicDigestAuthHandler == null) {
            throw new NullPointerException("authenticator == null");
        } else {
            result.authenticator(basicDigestAuthHandler);
        }
        return result;
    }

    /**
     * 创建类型为Basic Auth的HttpClient.
     */
    public static OkHttpClient withBasicAuth(@NonNull OkHttpClient client, @NonNull String username, @NonNull String password) {
        // Builds a new client from the given one and leaves the original untouched. This differs
        // from withDigestAuth only in passing a null realm.
        OkHttpClient.Builder builder = client.newBuilder();
        applyDigestAuth(builder, null, username, password);
        return builder.build();
    }

    /**
     * 创建类型为DigestAuth的HttpClient.
     */
    public static OkHttpClient withDigestAuth(@NonNull OkHttpClient client, @NonNull String realm, @NonNull String username, @NonNull String password) {
        // Same as withBasicAuth, except the realm is passed to the handler.
        OkHttpClient.Builder builder = client.newBuilder();
        applyDigestAuth(builder, realm, username, password);
        return builder.build();
    }


}
