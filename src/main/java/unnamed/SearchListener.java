/*
 * Single-method callback; keyword is the text passed on by the search box.
 */
package unnamed;

/**
 * 搜索框文字变化的回调
 */
public interface SearchListener {
    void onSearch(String keyword);
}
