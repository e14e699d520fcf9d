package unnamed;

/**
 * CardDAV服务发现的结果
 */
public final class ConfigResult {
    /**
     * 找到的CardDAV服务，未找到时为null
     */
    public DavServiceInfo cardDav;
    /**
     * 找到的服务类型，未找到时为null
     */
    public DavServiceType davService;
    /**
     * 登录用户名，保存在账户的user_name中
     */
    public String credentials;
}
