/*
 * Base record for any entry in a cleanup list. It holds the entry's label, its size in bytes, an
 * icon key and its selection state.
 */
package unnamed;

/**
 * 清理项基类
 *
 */
public class CleanItem {
    public int type;
    public String name;
    public long size;
    public CacheKey icon;
    /**
     * New items start checked.
     */
    public boolean checked = true;
    public boolean selected;
    public int progress = 0;
    public int state;

    public CleanItem() {
    }

    public CleanItem(String name, int type) {
        this.name = name;
        this.type = type;
    }

}
