/*
 * Handles a pick in the intercept rule radio group. It matches the checked id against button ids
 * looked up by name through the fragment's proxy, in the order smart, black, all, contact, white.
 * For a match it updates the rule label, saves the rule in TpSafeConfigImpl and records a numeric
 * mode. It then pushes that mode to the filter controller only when block mode is on, and finally
 * dismisses the dialog.
 */
package unnamed;

import android.widget.RadioGroup;

import com.soldabex.safe.module.filter.Rule;

/**
 * Applies the intercept rule picked in the radio dialog, then closes the dialog.
 */
public final class InterceptRuleChangeListener implements RadioGroup.OnCheckedChangeListener {
    /**
     * Mode passed to setBlockMode: smart 1, black 2, all 4, contact 5, white 6. It keeps its
     * previous value, 0 at first, if no button id matches.
     */
    int ruleMode;
    final TpSettingFragment fragment;
    final LoadingDialogBuilder dialog;

    public InterceptRuleChangeListener(TpSettingFragment fragment, LoadingDialogBuilder dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids are looked up by name again on every change, and the first matching branch wins.
        if (checkedId == this.fragment.getProxy().getId("rb_smart")) {
            this.fragment.ruleCheckBox.setItemText(Rule.SMART.getValue());
            TpSafeConfigImpl.getInstance().setInterceptRule(Rule.SMART);
            this.ruleMode = 1;
        } else if (checkedId == this.fragment.getProxy().getId("rb_black")) {
            this.fragment.ruleCheckBox.setItemText(Rule.BLACK.getValue());
            TpSafeConfigImpl.getInstance().setInterceptRule(Rule.BLACK);
            this.ruleMode = 2;
        } else if (checkedId == this.fragment.getProxy().getId("rb_all")) {
            this.fragment.ruleCheckBox.setItemText(Rule.ALL.getValue());
            TpSafeConfigImpl.getInstance().setInterceptRule(Rule.ALL);
            this.ruleMode = 4;
        } else if (checkedId == this.fragment.getProxy().getId("rb_contact")) {
            this.fragment.ruleCheckBox.setItemText(Rule.CONTACT.getValue());
            TpSafeConfigImpl.getInstance().setInterceptRule(Rule.CONTACT);
            this.ruleMode = 5;
        } else if (checkedId == this.fragment.getProxy().getId("rb_white")) {
            this.fragment.ruleCheckBox.setItemText(Rule.WHITE.getValue());
            TpSafeConfigImpl.getInstance().setInterceptRule(Rule.WHITE);
            this.ruleMode = 6;
        } else {
            // An unmatched id changes neither the label nor the saved rule. ruleMode keeps its
            // last value, so with block mode on, setBlockMode gets the previous mode again, or 0
            // on the first call.
            Rule.SMART.getValue();
        }
        // The rule is always saved to config. The block service is updated only when block mode is
        // enabled.
        if (AppConfig.blockModeEnabled) {
            this.fragment.filterController.setBlockMode(this.ruleMode);
        }
        // Dismissed last, after the label and config are updated.
        this.dialog.dialog.dismiss();
    }
}
