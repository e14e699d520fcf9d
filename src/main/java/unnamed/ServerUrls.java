package unnamed;

/**
 * Mutable statics read when each stage starts, so a change applies from the next stage on.
 */
public final class ServerUrls {
    public static String pingHost = "www.baidu.com";
    public static String downloadUrl = "http://speedtest.example/sss.rar";
    public static String uploadUrl = "http://speedtest.example:10453/MobileSecurityManager/Cloud/androidUploaded.do";
}
