/*
 * Title-bar left button callback that closes the weekly safety report by finishing
 * SafetyWeeklyActivity through the shared activity stack.
 */
package unnamed;

import com.soldabex.safe.module.msgcenter.presenter.SafetyWeeklyActivity;

/**
 * 标题栏左键回调
 *
 */
public final class ReportLeftClickListener extends ActivityCallback {
    final SafetyReportDelegate delegate;

    public ReportLeftClickListener(SafetyReportDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onLeftClicked() {
        ActivityStack.getInstance().finishActivity(SafetyWeeklyActivity.class);
    }
}
