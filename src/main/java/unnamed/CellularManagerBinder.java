/*
 * Supplies a pager screen's layout and, as its page-change listener, records which page indices
 * have been selected at least once; scroll callbacks do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;

import com.soldabex.safe.base.view.BaseViewDelegate;

import java.util.HashSet;
import java.util.Set;

public class CellularManagerBinder extends BaseViewDelegate implements ViewPager.OnPageChangeListener {

    public Set<Integer> visitedPages = new HashSet<>(3);

    @Override
    public int getLayoutId() {
        return getProxy().getLayoutResId("common_manager_layout");
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // A HashSet already ignores repeats, so this check only skips a redundant add.
        if (!visitedPages.contains(i)) {
            visitedPages.add(i);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
