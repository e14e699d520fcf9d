/*
 * Opens the home delegate's drawer layout on click; HomeViewDelegate attaches it to the
 * "layout_my" frame.
 */
package unnamed;

import android.view.View;

final class DrawerOpenListener implements View.OnClickListener {
    final HomeViewDelegate homeView;

    DrawerOpenListener(HomeViewDelegate homeViewDelegate) {
        homeView = homeViewDelegate;
    }

    @Override
    public final void onClick(View view) {
        homeView.drawerLayout.openDrawer(8388611);
    }
}
