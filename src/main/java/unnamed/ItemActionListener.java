/*
 * Callback for a chosen menu action on one scan result entry.
 */
package unnamed;

public interface ItemActionListener {

    /**
     * 某条查杀结果菜单
     */
    void onItemClicked(VirusAppEntity item, int id);
}
