/*
 * Start screen for making a connection: it shows a toolbar titled from the "toolbar_name" extra
 * and one tappable view. Tapping it checks HeartPreferences.isFirstRegister: when that is false it
 * starts registration, either through RegisterFragment2 in embedded builds or
 * HeartUserRegisterActivity otherwise; when true it goes straight to SubmitHeartConnectActivity.
 * The screen finishes after the tap in either case.
 */
package com.soldabex.safe.module.heartconnect.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.module.userauth.presenter.HeartUserRegisterActivity;
import com.soldabex.safe.theme.skin.SkinProxy;

import unnamed.ActivityNavigator;
import unnamed.AppConfig;
import unnamed.AppHolder;
import unnamed.ButtonClickCallback;
import unnamed.HeartPreferences;
import unnamed.IntentProvider;
import unnamed.RegisterFragment2;
import unnamed.SkinManager;

public class InitDateActivity extends BaseActivity {
    private ToolBar toolBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHolder appHolder = AppHolder.instance;
        SkinProxy proxy = SkinManager.getCurrentSkin(AppHolder.getContext());
        setContentView(proxy.d("init_date_layout"));
        // View ids and the layout are looked up by name through the current skin proxy.
        this.toolBar = (ToolBar) findViewById(proxy.a("toolbar_connect_initdata"));
        this.toolBar.setOnToolbarClickListener(new ButtonClickCallback() {
            @Override
            public final void onLeftClicked() {
                super.onLeftClicked();
                InitDateActivity.this.finish();
            }
        });
        // Kept final because the click listener below forwards it as "userNick".
        final String stringExtra = getIntent().getStringExtra("toolbar_name");
        this.toolBar.setTitle(stringExtra);
        // Embedded builds recolour the toolbar with the skin's "common_toolbar_color".
        if (AppConfig.isEmbedded) {
            ToolBar bar = this.toolBar;
            AppHolder appHolder2 = AppHolder.instance;
            bar.setBackgroundColor(SkinManager.getCurrentSkin(AppHolder.getContext()).e("common_toolbar_color"));
        }
        findViewById(proxy.a("iv_init_view")).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Registration is shown only when isFirstRegister is false.
                if (!HeartPreferences.getInstance().isFirstRegister()) {
                    if (AppConfig.isEmbedded) {
                        ActivityNavigator.startIntentProvider(InitDateActivity.this, new IntentProvider() {
                            @Override
                            public final Intent toIntent() {
                                Bundle bundle = new Bundle();
                                bundle.putInt("type", 2);
                                // The embedded route starts RegisterFragment2 with "type" set to 2
                                // and flags 0, and forwards neither the nickname nor the tag.
                                return ActivityNavigator.createIntentWithFlags(RegisterFragment2.class, bundle, 0);
                            }
                        });
                    } else {
                        // HeartUserRegisterActivity gets SubmitHeartConnectActivity as
                        // "extra_key_target_page" and, in "target_data", the same initDataTag and
                        // userNick the else branch passes to that page directly.
                        Intent intent = new Intent(InitDateActivity.this.getApplicationContext(), HeartUserRegisterActivity.class);
                        intent.addFlags(268435456);
                        intent.putExtra("extra_key_target_page", SubmitHeartConnectActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("initDataTag", InitDateActivity.this.getIntent().getStringExtra("initDataTag"));
                        bundle.putString("userNick", stringExtra);
                        intent.putExtra("target_data", bundle);
                        InitDateActivity.this.startActivity(intent);
                    }
                } else {
                    Intent intent = new Intent(InitDateActivity.this.getApplicationContext(), SubmitHeartConnectActivity.class);
                    intent.putExtra("initDataTag", InitDateActivity.this.getIntent().getStringExtra("initDataTag"));
                    intent.putExtra("userNick", stringExtra);
                    InitDateActivity.this.startActivity(intent);
                }
                // Finishes in every branch, so Back from the next screen does not return here.
                InitDateActivity.this.finish();
            }
        });
    }
}
