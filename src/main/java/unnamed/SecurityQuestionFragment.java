/*
 * Builds the security question screen: fills the binder with five preset questions, then hands the
 * input views, a popup listing those questions and the input method manager to
 * InitSecurityQaDelegate, which handles the OK, modify and clear clicks. The popup's adapter and
 * its item click listener are given the same question list. The keyboard is toggled open at the
 * end of setup and the delegate's hideKeyboard runs when the screen pauses or its view is
 * destroyed.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;

import com.soldabex.safe.base.databind.DataBinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecurityQuestionFragment extends BindableFragment {

    @Override
    public final DataBinder createDataBinder() {
        return new SecurityQuestionBinder();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SecurityQuestionBinder dataBinder = (SecurityQuestionBinder) this.dataBinder;
        // Each question is its own map under share_key, the key the SimpleAdapter below binds to
        // the list item text view.
        dataBinder.questions = new ArrayList<Map<String, String>>();
        Map<String, String> shareKey = new HashMap<String, String>();
        shareKey.put("share_key", "您母亲的姓名是？");
        dataBinder.questions.add(shareKey);

        shareKey = new HashMap<String, String>();
        shareKey.put("share_key", "您的手机号为？");
        dataBinder.questions.add(shareKey);

        shareKey = new HashMap<String, String>();
        shareKey.put("share_key", "您最擅长什么？");
        dataBinder.questions.add(shareKey);

        shareKey = new HashMap<String, String>();
        shareKey.put("share_key", "您的电脑型号为？");
        dataBinder.questions.add(shareKey);

        shareKey = new HashMap<String, String>();
        shareKey.put("share_key", "您最崇拜的人是？");
        dataBinder.questions.add(shareKey);

        InitSecurityQaDelegate delegate = (InitSecurityQaDelegate) this.viewDelegate;
        // The delegate keeps this fragment, and the question list is read back through
        // delegate.fragment below.
        delegate.fragment = this;
        delegate.questionEdit = (EditText) delegate.get(ResourceHelper.getViewId("privacy_edit_set_requsest"));
        // Focus goes to the question field before the keyboard toggle at the end.
        delegate.questionEdit.requestFocus();
        delegate.answerEdit = (EditText) delegate.get(ResourceHelper.getViewId("privacy_edit_get_answer"));
        delegate.modifyImageView = (ImageView) delegate.get(ResourceHelper.getViewId("private_set_modify_imageView"));
        delegate.questionLayout = (LinearLayout) delegate.get(ResourceHelper.getViewId("ll_privacy_password_question"));

        // popup listing the preset security questions
        View popupView = ((LayoutInflater) delegate.getAttachedContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(ResourceHelper.getLayoutId("al_security_qa_question_layout"), null);
        ListView questionList = (ListView) popupView.findViewById(ResourceHelper.getViewId("privacy_lv_popup_list"));
        // Focusable lets the popup take key input; outside-touch dismissal is enabled further down
        // together with a background drawable.
        delegate.questionPopup = new PopupWindow(popupView);
        delegate.questionPopup.setFocusable(true);
        List<Map<String, String>> questions = ((SecurityQuestionBinder) delegate.fragment.dataBinder).questions;
        questionList.setAdapter(new SimpleAdapter(delegate.getAttachedContext(), questions,
                ResourceHelper.getLayoutId("al_list_item_popupwindow"),
                new String[]{"share_key"}, new int[]{ResourceHelper.getViewId("privacy_tv_list_item")}));
        questionList.setOnItemClickListener(new InitSecurityQaDelegate.QuestionItemClickListener(delegate, questions));
        // measure(0, 0) passes UNSPECIFIED specs, so the list reports its unconstrained size; the
        // popup is 40 px wider and three times the height plus 20, e.g. a 200 by 60 list gives 240
        // by 240.
        questionList.measure(0, 0);
        delegate.questionPopup.setWidth(questionList.getMeasuredWidth() + 40);
        delegate.questionPopup.setHeight((questionList.getMeasuredHeight() + 20) * 3);
        delegate.questionPopup.setBackgroundDrawable(delegate.getAttachedContext().getResources()
                .getDrawable(ResourceHelper.getDrawableId("al_security_question_sample_list_bg")));
        delegate.questionPopup.setOutsideTouchable(true);
        delegate.inputMethodManager = (InputMethodManager) delegate.getAttachedContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard so it opens for the question field focused above.
        delegate.inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);

        delegate.setOnClickListener(delegate, new int[]{ResourceHelper.getViewId("privacy_bottom_btn_ok"),
                ResourceHelper.getViewId("private_set_modify_imageView"),
                ResourceHelper.getViewId("privacy_clear_imageview")});
    }

    @Override
    public void onPause() {
        super.onPause();
        ((InitSecurityQaDelegate) viewDelegate).hideKeyboard();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((InitSecurityQaDelegate) viewDelegate).hideKeyboard();
    }

    @Override
    protected final Class<InitSecurityQaDelegate> getDelegateClass() {
        return InitSecurityQaDelegate.class;
    }
}
