/*
 * Immutable bundle of server URI, account name and token, passed together for a CardDAV login.
 */
package unnamed;

import java.net.URI;

/**
 * 登录CardDAV服务器所用的地址、账号与令牌
 */
public final class AccountInfo {
    public final URI server;
    public final String accountName;
    public final String token;

    public AccountInfo(URI server, String accountName, String token) {
        this.server = server;
        this.accountName = accountName;
        this.token = token;
    }
}
