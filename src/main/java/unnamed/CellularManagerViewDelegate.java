/*
 * Reacts to page changes in the cellular manager pager and, when the first page is selected,
 * toggles the input field that the fragment stores here with the context. Both fields must be
 * assigned before any page is selected, or onPageSelected dereferences null; pages other than
 * index 0 leave the field untouched.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.soldabex.safe.base.view.BaseViewDelegate;

public class CellularManagerViewDelegate extends BaseViewDelegate implements OnPageChangeListener {

	
	public Context context;
	public EditText inputField;

	@Override
    public int getLayoutId() {
        return getProxy().getLayoutResId("common_manager_layout");
    }

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int i) {
		EditText field;
		if (i == 0) {
			inputField.setFocusable(true);
			field = inputField;
			field.setClickable(true);
			field = inputField;
			field.setEnabled(true);
			Object service = context.getSystemService(Context.INPUT_METHOD_SERVICE);
			InputMethodManager manager = (InputMethodManager)service;
			// hideSoftInputFromWindow returns true only if a keyboard was actually hidden; then
			// the keyboard is shown again for the field, otherwise the field just enabled is
			// disabled again.
			if (manager.hideSoftInputFromWindow(inputField.getWindowToken(), 0)) {
				manager.showSoftInput(inputField, 0);
			} else {
				inputField.setFocusable(false);
				inputField.setClickable(false);
				inputField.setEnabled(false);
			}

		} 
	}

	@Override
	public void onPageScrollStateChanged(int i) {
		
	}
}
