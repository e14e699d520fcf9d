/*
 * A row view that inflates the current skin's "button_all" layout and adds it at full width and a
 * fixed 40dp height. The constructor finds the title text and the arrow image inside that layout,
 * and each setter then forwards to one of those two views or to the layout's background. Both ids
 * come from the skin proxy, so the skin must define "button_all", "btn_title" and "btn_iv".
 */
package com.soldabex.safe.component.checkbox;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldabex.safe.theme.skin.SkinProxy;

import unnamed.ScreenUtils;
import unnamed.SkinManager;

public class ButtonAll extends LinearLayout {
	
	private LinearLayout container;
	private TextView titleView;
	private ImageView arrowView;
	
	public ButtonAll(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		SkinProxy skinProxy = SkinManager.getCurrentSkin(getContext());
		this.container = (LinearLayout)skinProxy.inflate("button_all");
		this.titleView = (TextView)container.findViewById(skinProxy.getId("btn_title"));
		this.arrowView = (ImageView)container.findViewById(skinProxy.getId("btn_iv"));
		
		addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(40.0F)));
	}
	
	public void setImageview(int drawable){
		arrowView.setImageResource(drawable);
	}
	
	public void setImageDrawable(Drawable d){
		arrowView.setImageDrawable(d);
	}
	
	public void setTitle(String title){
		titleView.setText(title);
	}

	public void setColor(int color){
		container.setBackgroundColor(color);
	}
	
	public void setTextColor(int color){
		titleView.setTextColor(color);
	}
	
	public void setTextSize(Float textSize){
		titleView.setTextSize(textSize.floatValue());
	}
	
	public void setArrowShow(){
		arrowView.setVisibility(View.VISIBLE);
	}
	
	public void setArrowHide(){
		// INVISIBLE hides the arrow but keeps its space in the row, while setArrowGone removes it
		// from the layout.
		arrowView.setVisibility(View.INVISIBLE);
	}
	
	public void setArrowGone(){
		arrowView.setVisibility(View.GONE);
	}
	
	public String getTitle(){
		// The cast holds only while the TextView holds plain String text, such as the text that
		// setTitle stores.
		return (String)titleView.getText();
	}
}
