/*
 * Media entry; MediaDeleteTask matches it by path, or by name when the path is empty.
 */
package unnamed;

public final class MediaItem extends CleanItem {
    public String path;
    public int kind;
}
