/*
 * Inflates the register layout and holds the phone and code inputs and the two buttons.
 * RegisterFragment2 assigns these in onViewCreated.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.component.line.LineEditText;

public class RegisterViewDelegate extends BaseViewDelegate {
    public LineEditText phoneInput;
    public LineEditText codeInput;
    public TextView codeButton;
    public TextView nextButton;

    @Override
    protected View getLayout() {
        return getProxy().inflateLayout("activity_user_regiest_layout");
    }

    /**
     * Returns the raw, untrimmed phone text. phoneInput must be bound before this is called.
     */
    public final String getPhone() {
        return phoneInput.getText().toString();
    }
}
