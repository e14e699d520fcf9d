/*
 * Forgot-password screen: compares the typed answer with the stored safe answer and, on a match,
 * clears the hosting TabPageActivity's back stack and opens a fresh password setup fragment
 * carrying taskType. The fragment chosen depends on the stored unlock style: 18 opens
 * GesturePasswordFragment, anything else opens SetPasswordFragment.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.common.statistics.StatisticsType;
import com.soldabex.safe.home.common.common_page.TabPageActivity;

public class ForgetPasswordDelegate extends BaseViewDelegate implements View.OnClickListener{

    public EditText answerInput;
    public InputMethodManager inputMethodManager;
    public int taskType;

    @Override
    protected int getLayoutId() {
        return ResourceUtil.getLayoutId("al_forget_pwd_layout");
    }

    @Override
    public void onClick(View v) {
        // Assumes answerInput has been assigned and that the attached context is a
        // TabPageActivity; the cast below fails otherwise.
        String answerStr = answerInput.getText().toString();
        if(TextUtils.isEmpty(answerStr)){
            ToastUtils.showToast(ResourceUtil.getStringId("al_safe_answer_cant_be_null"));
        }else{
            // Exact, case-sensitive comparison; an unset answer is the empty default and cannot
            // match, because empty input was already rejected above.
            if(SettingsPrefs.getProLockSafeAnswer().equals(answerStr)){
                TabPageActivity tabPageActivity = (TabPageActivity) getAttachedContext();
                FragmentManager fragmentManager = tabPageActivity.getSupportFragmentManager();
                // Removing the listener first keeps the activity's back stack callback from firing
                // for each of the pops below.
                fragmentManager.removeOnBackStackChangedListener(tabPageActivity);
                // The count is read once before the loop; with three entries, popBackStack is
                // called three times.
                int stackCount = fragmentManager.getBackStackEntryCount();
                for (int i = 0; i < stackCount; i++) {
                    fragmentManager.popBackStack();
                }
                Bundle bundle = new Bundle();
                bundle.putInt("fragment_task_type",taskType);
                int style = SettingsPrefs.getUnlockStyle();
                if(style == 18){
                    tabPageActivity.showFragment(GesturePasswordFragment.class, false, bundle, ResourceUtil.getStringId("al_module_name"));
                }else{
                    tabPageActivity.showFragment(SetPasswordFragment.class, false, bundle, ResourceUtil.getStringId("al_module_name"));
                }
            }else{
                ToastUtils.showToast(ResourceUtil.getStringId("al_input_safe_answer_incorrect"));
            }
            // Counted for every non-empty attempt, whether the answer matched or not.
            StatisticsType.ALPwdGetBack.hit();
        }
    }
}
