/*
 * Builds the gesture-pattern screen. On view creation it copies the task type and the full
 * argument bundle onto an ImageInitDelegate. It then wires the pattern view to an
 * ImagePatternListener bound to that delegate, and stores the step icons, reset button and hint
 * text on the delegate. Finally it calls resetToFirstStep.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.component.ui.LockPatternView;

public class GesturePasswordFragment extends BindableFragment {

    @Override
    public final DataBinder createDataBinder() {
        return new EmptyBinderThree();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ImageInitDelegate delegate = (ImageInitDelegate) this.viewDelegate;
        Bundle arguments = getArguments();
        delegate.taskType = arguments.getInt("fragment_task_type");
        // The whole bundle is stored, not only the task type, so the delegate can read any other
        // argument later.
        delegate.arguments = arguments;

        // 手势输入控件及其监听
        delegate.patternView = (LockPatternView) delegate.get(SkinResources.getId("gesturepwd_unlock_lockview"));
        // The listener is built around the delegate, so pattern events reach the same object that
        // holds the views.
        delegate.patternListener = new ImagePatternListener(delegate);
        delegate.patternView.setOnPatternListener(delegate.patternListener);

        delegate.stepOneIcon = (ImageView) delegate.get(SkinResources.getId("img_gesture01"));
        delegate.stepTwoIcon = (ImageView) delegate.get(SkinResources.getId("img_gesture02"));
        delegate.resetButton = (Button) delegate.get(SkinResources.getId("btn_reset_commit"));
        delegate.resetButton.setOnClickListener(delegate);
        delegate.hintView = (TextView) delegate.get(SkinResources.getId("gesturepwd_unlock_text"));
        // Called only after every view field above is assigned.
        delegate.resetToFirstStep();
    }

    @Override
    protected final Class<ImageInitDelegate> getDelegateClass() {
        return ImageInitDelegate.class;
    }
}
