/*
 * Registration form delegate. It holds the password, account and security-answer fields, plus a
 * fixed list of five security questions that a popup list writes into the question field.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListPopupWindow;

import com.soldabex.safe.base.view.BaseViewDelegate;

// 设置密码
public class RegisterDelegate extends BaseViewDelegate {
    public EditText passwordInput;
    public EditText skillInput;
    public EditText questionInput;
    public EditText phoneInput;
    public EditText idolInput;
    public EditText accountInput;
    public EditText repeatPasswordInput;
    public EditText answerInput;
    /**
     * Indexed by popup list position, so the list must show these five entries in this order; a
     * position of 5 or more throws ArrayIndexOutOfBoundsException.
     */
    public String[] securityQuestions = new String[5];

    @Override
    protected int getLayoutId() {
        return getProxy().getLayout("home_user_register_layout");
    }

    /** Fills the question field with the picked security question and closes the list. */
    public AdapterView.OnItemClickListener createQuestionItemClickListener(final ListPopupWindow popup) {
        // Takes the android.widget ListPopupWindow, whereas SecurityQuestionClickListener takes
        // the support-library one and also checks for a null field.
        return new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                questionInput.setText(securityQuestions[position]);
                popup.dismiss();
            }
        };
    }

    public RegisterDelegate() {
        this.securityQuestions[0] = "您母亲的姓名是？";
        this.securityQuestions[1] = "您的手机号为？";
        this.securityQuestions[2] = "您最擅长什么？";
        this.securityQuestions[3] = "您的电脑型号为？";
        this.securityQuestions[4] = "您最崇拜的人是？";
    }
}
