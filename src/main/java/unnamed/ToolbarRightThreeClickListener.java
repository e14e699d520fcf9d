/*
 * Click handler for the toolbar's third right button, set in HomeFragment3.initToolBar; it opens
 * MessageCenterFragment through ActivityNavigator using the fragment's activity.
 */
package unnamed;

import android.view.View;

final class ToolbarRightThreeClickListener implements View.OnClickListener {
    final HomeFragment3 fragment;

    ToolbarRightThreeClickListener(HomeFragment3 arg1) {
        super();
        fragment = arg1;
    }

    @Override
    public void onClick(View view) {
        ActivityNavigator.startActivity(fragment.getActivity(), MessageCenterFragment.class);
    }
}
