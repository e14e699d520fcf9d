package unnamed;

/**
 * 垃圾清理扫描信息
 *
 */
public class FileItem extends CleanItem {

    /**
     * Absolute path; delete tasks skip items whose path is empty.
     */
    public String path;
    /**
     * Text after the last dot of the name, or empty when the name has no dot.
     */
    public String extension;
    public boolean directory;

}
