/*
 * Handles the toolbar's second right button. It stores a new ChangeSkinActivity intent in the
 * fragment's skinIntent field and starts it from the fragment, so the last intent remains readable
 * there.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.soldabex.safe.home.main.unicom_ln.guide.presenter.ChangeSkinActivity;

final class ToolbarRightTwoClickListener implements View.OnClickListener {
    final HomeFragment3 fragment;

    ToolbarRightTwoClickListener(HomeFragment3 arg1) {
        super();
        fragment = arg1;
    }

    @Override
    public void onClick(View view) {
        fragment.skinIntent = new Intent(fragment.getContext(), ChangeSkinActivity.class);
        fragment.startActivity(fragment.skinIntent);
    }
}
