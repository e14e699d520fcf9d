/*
 * Supplies the feedback screen's view by inflating the setting_feedback_layout resource through
 * the delegate's proxy.
 */
package unnamed;

import android.view.View;

import com.soldabex.safe.base.view.BaseViewDelegate;

/**
 * The feedback form: question and email fields, submit button and toolbar (layout setting_feedback_layout).
 */
public class FeedbackLayoutDelegate extends BaseViewDelegate {

    @Override
    protected View getLayout() {
        return getProxy().inflate("setting_feedback_layout");
    }
}
