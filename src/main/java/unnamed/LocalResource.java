package unnamed;

/**
 * 本地的一个可同步资源（联系人）
 */
public interface LocalResource {
    String getFileName();

    String getETag();
}
