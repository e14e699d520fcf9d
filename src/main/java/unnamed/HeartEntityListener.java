/*
 * Callback for the heart list pages: requests a refresh and reports selection or removal of one
 * entity.
 */
package unnamed;

import com.soldabex.safe.module.heartconnect.model.HeartEntity;

public interface HeartEntityListener {
    void onRefreshRequested();

    void onItemSelected(HeartEntity entity);

    void onItemRemoved(HeartEntity entity);


}
