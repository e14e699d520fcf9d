/*
 * Positions with equal header ids belong to one group. headerView is passed back in so an
 * implementation can reuse it as a recycled row.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter side of a grouped list: the header row of the group a position belongs to, and the id
 * that tells groups apart.
 */
public interface SectionHeaderProvider {

    View getHeaderView(int position, View headerView, ViewGroup parent);

    long getHeaderId(int position);
}
