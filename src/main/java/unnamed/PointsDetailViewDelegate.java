/*
 * Inflates the rank layout and exposes the background image, points text and rank list.
 * PointsDetailFragment assigns these in onViewCreated and the handler fills them.
 */
package unnamed;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.component.ui.SmartImageView;

public class PointsDetailViewDelegate extends BaseViewDelegate {
    public SmartImageView bgImage;
    public TextView pointsText;
    public ListView rankListView;

    @Override
    protected View getLayout() {
        return getProxy().inflateLayout("rank_layout");
    }
}
