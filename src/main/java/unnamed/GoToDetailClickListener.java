/*
 * Positive-button handler for the points dialog built in HomeMessageHandler. It first dismisses
 * the builder's dialog, then asks ActivityNavigator to open PointsDetailFragment from the
 * fragment's host activity.
 */
package unnamed;

import android.view.View;

final class GoToDetailClickListener implements View.OnClickListener {
    final HomeFragment3 fragment;
    final LoadingDialogBuilder dialog;

    GoToDetailClickListener(HomeFragment3 arg1, LoadingDialogBuilder arg2) {
        super();
        fragment = arg1;
        dialog = arg2;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dialog.dismiss();
        ActivityNavigator.startActivity(fragment.getActivity(), PointsDetailFragment.class);
    }
}
