/*
 * Holds the rank list that PointRankCallback fills from the server reply and that the points
 * detail screen reads.
 */
package unnamed;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.home.main.unicom_ln.score.entities.PointRankEntity;

import java.util.List;

public class PointRankBinder implements DataBinder {

    public static final String TAG = PointRankBinder.class.getSimpleName();
    public List<PointRankEntity> rankList;

}
