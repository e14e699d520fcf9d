/*
 * Confirmation screen shown after a connect request is sent. It puts the mobile number from the
 * "connectMobile" extra into a tip line and sizes the banner from the screen height. The toolbar's
 * back button closes the screen. Whenever the activity is destroyed, it posts a
 * "heart_connect_success" event with a delay.
 */
package com.soldabex.safe.module.heartconnect.presenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.theme.skin.SkinProxy;

import unnamed.AppHolder;
import unnamed.ButtonClickCallback;
import unnamed.Event;
import unnamed.EventBusHolder;
import unnamed.ScreenUtils;
import unnamed.SkinManager;

public class SendConnectActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SkinProxy skinProxy = SkinManager.getCurrentSkin(AppHolder.getContext());
		setContentView(skinProxy.getLayoutId("hc_send_connect_layout"));
		
		getIntent();
		String connectMobile = getIntent().getStringExtra("connectMobile");
		
				
		TextView tvTips = (TextView) findViewById(skinProxy.getViewId("tv_tips"));
		// With a null or empty number, the layout's own tip text is kept.
		if(!TextUtils.isEmpty(connectMobile)) {
			tvTips.setText("已向" + connectMobile + "发送请求");
		}
		
		ToolBar toolBar = (ToolBar) findViewById(skinProxy.getViewId("toolbar"));
		ImageView ivBanner = (ImageView) findViewById(skinProxy.getViewId("iv_banner"));
		
		// Scales the banner to 840 px per 1920 px of screen height, multiplying before dividing so
		// integer truncation happens once. For example, a 1280 px screen gives 1280 * 280 * 3 /
		// 1920 = 560.
		int height = ScreenUtils.getScreenHeight() * 280 * 3 / 1920;
		LinearLayout.LayoutParams par = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
		ivBanner.setLayoutParams(par);
		
		toolBar.setOnToolbarClickListener(new ButtonClickCallback() {
			@Override
			public void onLeftClicked() {
				super.onLeftClicked();
				finish();
			}
		});
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Posted on every destroy, whether reached by the toolbar or any other way, with a delay
		// argument of 1000.
		EventBusHolder.getInstance().postDelayed(new Event("heart_connect_success"), 1000L);
	}

}
