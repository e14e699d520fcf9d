/*
 * Holds the views of the two-step pattern setup screen and switches them between step one and step
 * two, while ImagePatternListener decides when to switch and keeps the first pattern. Any click on
 * the view this delegate listens to returns to step one and discards the first pattern.
 */
package unnamed;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.component.ui.LockPatternView;

public class ImageInitDelegate extends BaseViewDelegate implements View.OnClickListener {
	public LockPatternView patternView;
	public ImagePatternListener patternListener;
	public ImageView stepOneIcon;
	public ImageView stepTwoIcon;
	public TextView hintView;
	public Button resetButton;

	public Bundle arguments;

	public int taskType;

	/**
	 * 进入初始化第二步
	 */
	static void showSecondStep(ImageInitDelegate delegate) {
		// Step two lights the second icon and shows the reset button, whose click leads back to
		// resetToFirstStep.
		delegate.stepOneIcon.setEnabled(false);
		delegate.stepTwoIcon.setEnabled(true);
		delegate.resetButton.setVisibility(View.VISIBLE);
		delegate.hintView.setText(ResourceUtil.getStringId("al_init_image_second_description"));
	}

	@Override
	protected int getLayoutId() {
		return ResourceUtil.getLayoutId("al_init_image_unlock_layout");
	}

	/**
	 * 恢复到初始化第一步，并取消第一次记录的图案
	 */
	public void resetToFirstStep() {
		stepOneIcon.setEnabled(true);
		stepTwoIcon.setEnabled(false);
		resetButton.setVisibility(View.GONE);
		// The hint colour is restored because error hints may have changed it.
		hintView.setTextColor(Color.WHITE);
		hintView.setText(ResourceUtil.getStringId("al_init_image_first_description"));
		// Nulling the stored pattern makes ImagePatternListener treat the next drawn pattern as a
		// first input again.
		patternListener.firstPattern = null;
	}

	@Override
	public void onClick(View v) {
		resetToFirstStep();
	}
}
