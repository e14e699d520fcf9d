/*
 * An ImageView that keeps a width-to-height ratio. When the parent fixes exactly one dimension,
 * onMeasure derives the other from the ratio and passes both to ImageView as exact specs. The
 * ratio starts at 1.26, is replaced by the skin's "smart_image_view" attribute whenever XML
 * attributes are given, and can be changed with setRatio.
 */
package com.soldabex.safe.component.circlemainview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.soldabex.safe.theme.skin.SkinProxy;

import unnamed.SkinManager;

public class SmartImageView extends ImageView {

	private float ratio = 1.26f;
	private SkinProxy skinProxy;

	@SuppressWarnings("deprecation")
	public SmartImageView(Context context) {
		this(context, null);
	}

	@SuppressWarnings("deprecation")
	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);

		skinProxy = SkinManager.getCurrentSkin(context);
		if (attrs != null) {
			TypedArray ta = skinProxy.obtainStyledAttributes(attrs,
					"smart_image_view");
			// If the attribute is absent this gives 0, and a ratio of 0 turns off both adjustments
			// in onMeasure.
			ratio = ta.getFloat(
					skinProxy
							.getStyleableIndex("smart_image_view_ratio"),
					0f);
		}
	}

	public void setRatio(float ratio) {
		// No new layout is requested, so the ratio takes effect at the next measure pass.
		this.ratio = ratio;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int widthWidth = MeasureSpec.getSize(widthMeasureSpec)
				- getPaddingLeft() - getPaddingRight();
		int widthHeight = MeasureSpec.getSize(heightMeasureSpec)
				- getPaddingLeft() - getPaddingRight();

		if (widthMode == MeasureSpec.EXACTLY
				&& heightMode != MeasureSpec.EXACTLY && ratio != 0) {
			// Width is fixed, so height is width / ratio, rounded. Example: 252 / 1.26 + 0.5 =
			// 200.5, which truncates to 200.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(
					(int) (widthWidth / ratio + 0.5f), MeasureSpec.EXACTLY);
		} else if (widthMode != MeasureSpec.EXACTLY
				&& heightMode == MeasureSpec.EXACTLY && ratio != 0) {
			// Height is fixed, so width is height * ratio, rounded. Example: 200 * 1.26 + 0.5 =
			// 252.5, which truncates to 252.
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(
					(int) (widthHeight * ratio + 0.5f), MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
