/*
 * Applies rank results for PointsDetailFragment. For message 1 it stores the list, attaches a new
 * PointRankAdapter to the list view and writes the saved rank sum and sort into the points text.
 * Other messages are ignored.
 */
package unnamed;

import android.os.Message;
import android.widget.TextView;

import java.util.ArrayList;

final class PointsDetailHandler extends WeakHandler<PointsDetailFragment> {
    final PointsDetailFragment fragment;

    PointsDetailHandler(PointsDetailFragment fragment, PointsDetailFragment owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public final void onMessage(PointsDetailFragment target, Message msg) {
        // Checks the fragment's destroyed flag first, so a reply that arrives after onDestroy
        // touches no views.
        if (!fragment.destroyed) {
            super.onMessage(target, msg);

            switch (msg.what) {
                case 1:
                    // obj is the ArrayList from PointRankCallback, or null after a non-200 reply or an
                    // empty body; the list is then empty.
                    fragment.rankEntries = msg.obj == null ? new ArrayList() : (ArrayList) msg.obj;
                    fragment.adapter = new PointRankAdapter(fragment.getContext(), fragment.rankEntries);
                    ((PointsDetailViewDelegate) fragment.viewDelegate).rankListView.setAdapter(fragment.adapter);
                    TextView pointsText = ((PointsDetailViewDelegate) fragment.viewDelegate).pointsText;
                    // The sum and sort come from RankSettings, where PointRankCallback writes them
                    // before sending this message. If a reply held no rank object, the previously
                    // saved values are shown, or empty strings if nothing was ever saved.
                    pointsText.setText(SkinManager
                            .getCurrentSkin(AppHolder.getContext())
                            .getFormattedString("current_points_rank", RankSettings.getRankSum(), RankSettings.getRankSort()));
                    break;
                default:
                    break;
            }
        }
    }
}
