/*
 * Toolbar callback registered in HomeFragment3.initToolBar; a right-side click opens MyFragment
 * from the fragment's host activity.
 */
package unnamed;

final class ToolbarClickListener extends ButtonClickCallback {
    final HomeFragment3 fragment;

    ToolbarClickListener(HomeFragment3 arg1) {
        super();
        fragment = arg1;
    }

    @Override
    public void onRightClicked() {
        ActivityNavigator.startActivity(fragment.getActivity(), MyFragment.class);
    }
}
