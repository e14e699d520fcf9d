/*
 * Speed-test endpoints, each passed through ServerAddress.resolve when the class loads.
 */
package unnamed;

public final class ServerUrls {
    public static String pingHost = ServerAddress.resolve("http://www.baidu.com").substring("http://".length());
    public static String downloadUrl = ServerAddress.resolve("http://speedtest.example/sss.rar");
    public static String uploadUrl = ServerAddress.resolve("http://speedtest.example:10453/MobileSecurityManager/Cloud/androidUploaded.do");
}
