/*
 * Settings screen delegate whose layout is resolved through a proxy by name. In initViews it shows
 * the exclusive section, looks up four check boxes and seeds three of them from the current
 * config: the pseudo-SMS upload flag, the call-waiting flag, and a content description on the
 * block-reply box naming the chosen return sound. initViews needs the inflated view to exist
 * already, because every lookup goes through get with an id resolved by the proxy. openSettings
 * starts the keyword list screen.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.component.ui.SettingCheckBox;
import com.soldabex.safe.module.filter.IFilterStrategy;

public class TpSettingFragment extends BaseViewDelegate {

    public SmsBlockService filterController;

    /**
     * 黑白名单规则
     */
    public SettingCheckBox ruleCheckBox;
    public SettingCheckBox timeRangeBox;
    public SettingCheckBox blackListBox;
    public SettingCheckBox whiteListBox;
    public SettingCheckBox callMarkBox;
    public SettingCheckBox callMissedBox;
    public SettingCheckBox callSilentBox;
    public SettingCheckBox callFloatBox;
    SettingCheckBox callBlockReplyBox;
    public SettingCheckBox callWaitingBox;
    public SettingCheckBox logValidityBox;
    public SettingCheckBox pseudoSmsUploadBox;
    SettingCheckBox smsKeywordBox;
    View exclusiveLayout;

    public TpSettingFragment() {
    }

    @Override
    public int getLayoutId() {
        // The layout id is resolved by name through the proxy rather than from a compiled resource
        // constant.
        return getProxy().getLayout("tp_setting_fragment");
    }

    public void initViews() {
        exclusiveLayout = this.get(getProxy().getId("exclusive_layout"));
        exclusiveLayout.setVisibility(View.VISIBLE);
        pseudoSmsUploadBox = (SettingCheckBox) this.get(getProxy().getId("pseudo_sms_upload"));
        smsKeywordBox = (SettingCheckBox) this.get(getProxy().getId("sms_keyword"));
        pseudoSmsUploadBox.setChecked(TpSafeConfigImpl.getInstance().isPseudoSmsUploadEnabled());
        callBlockReplyBox = (SettingCheckBox) this.get(getProxy().getId("call_block_reply"));
        callWaitingBox = (SettingCheckBox) this.get(getProxy().getId("call_waiting"));
        callWaitingBox.setChecked(CallFilterStrategy.getInstance().isCallWait());
        // Each of the four handled return sounds writes its own value as the block-reply box's
        // content description. Any other sound leaves the description unchanged.
        switch (CallFilterStrategy.getInstance().getReturnSound()) {
            case BUSY_TONE:
                callBlockReplyBox.setContentDescription(IFilterStrategy.ReturnSound.BUSY_TONE
                        .getValue());
                break;
            case VACANT_NUMBER:
                callBlockReplyBox.setContentDescription(IFilterStrategy.ReturnSound.VACANT_NUMBER
                        .getValue());
                break;
            case SHUTDOWN:
                callBlockReplyBox.setContentDescription(IFilterStrategy.ReturnSound.SHUTDOWN.getValue
                        ());
                break;
            case HALT_PHONE:
                callBlockReplyBox.setContentDescription(IFilterStrategy.ReturnSound.HALT_PHONE
                        .getValue());
                break;
        }
    }

    /**
     * Static, so callers can open the keyword list screen from any Activity without a delegate
     * instance.
     */
    public static void openSettings(Activity activity) {
        ActivityNavigator.startActivity(activity, KeywordListFragment.class);
    }

}
