package unnamed;

import android.widget.EditText;

import com.soldabex.safe.base.view.BaseViewDelegate;

// 设置密码
public class RegisterDelegate extends BaseViewDelegate {
    public EditText passwordInput;
    public EditText skillInput;
    public EditText questionInput;
    public EditText phoneInput;
    public EditText idolInput;
    /**
     * SecurityQuestionClickListener indexes this array by popup position, so the popup must list
     * these five questions in this order.
     */
    public String[] securityQuestions = new String[5];

    @Override
    protected int getLayoutId() {
        return getProxy().getLayout("home_user_register_layout");
    }

    public RegisterDelegate() {
        this.securityQuestions[0] = "您母亲的姓名是？";
        this.securityQuestions[1] = "您的手机号为？";
        this.securityQuestions[2] = "您最擅长什么？";
        this.securityQuestions[3] = "您的电脑型号为？";
        this.securityQuestions[4] = "您最崇拜的人是？";
    }
}
