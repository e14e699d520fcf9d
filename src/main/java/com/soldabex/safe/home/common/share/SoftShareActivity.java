/*
 * Shows a share screen with four targets: QQ, Qzone, WeChat and WeChat Moments. All four share the
 * same description, slogan, download-page URL and logo URL. onCreate inflates the skin's layout,
 * makes this activity the click listener of the four target layouts, and makes the toolbar's left
 * button close the screen. onClick maps the clicked view's id back to a target through the same
 * skinProxy, checks that the matching client app is installed, and then either shares through
 * ShareHelper or shows a toast.
 */
package com.soldabex.safe.home.common.share;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.theme.skin.SkinProxy;

import unnamed.AppHolder;
import unnamed.ButtonClickCallback;
import unnamed.SkinManager;
import unnamed.ServerAddress;
import unnamed.ShareHelper;

public class SoftShareActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Both URLs are resolved once per activity instance, when its fields are set up, not on each
     * click.
     */
    private String shareUrl = ServerAddress.resolve("http://service.example:10454/CommGuard/main/downloadAppPage");
    private String logoUrl = ServerAddress.resolve("http://service.example:10454/CommGuard/page/downloadAppPage/images/logo.png");
    private ShareHelper shareHelper;
    private ToolBar toolBar;

    /**
     * The skin is fetched when the activity is constructed, before onCreate. Every layout and view
     * id below comes from it, so the ids compared in onClick match the layout inflated in
     * onCreate.
     */
    private SkinProxy skinProxy = SkinManager.getCurrentSkin(AppHolder.getContext());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(skinProxy.getLayoutId("setting_soft_share_layout"));
        shareHelper = ShareHelper.getInstance(getApplicationContext());
        findViewById(skinProxy.getViewId("qq_share_layout")).setOnClickListener(this);
        findViewById(skinProxy.getViewId("qq_zone_share_layout")).setOnClickListener(this);
        findViewById(skinProxy.getViewId("weixin_share_layout")).setOnClickListener(this);
        findViewById(skinProxy.getViewId("weixin_friends_share_layout")).setOnClickListener(this);
        toolBar = (ToolBar) findViewById(skinProxy.getViewId("toolbar_soft_share"));
        toolBar.setOnToolbarClickListener(new ButtonClickCallback() {
            @Override
            public void onLeftClicked() {
                super.onLeftClicked();
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Ids are looked up by name again on every click, so these names must match those
        // registered in onCreate. A view that matches none of them does nothing.
        if (v.getId() == skinProxy.getViewId("qq_share_layout")) {
            // QQ and Qzone both depend on the QQ client, so both check QQ.
            if (ShareHelper.isQqInstalled(getApplicationContext())) {
                shareHelper.shareToQq(skinProxy.getStringValue("setting_share_description"), "让每一次通信都值得信赖！", shareUrl, logoUrl);
            } else {
                Toast.makeText(this, "您没有安装QQ客户端！", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == skinProxy.getViewId("qq_zone_share_layout")) {
            if (ShareHelper.isQqInstalled(getApplicationContext())) {
                shareHelper.shareToQzone(skinProxy.getStringValue("setting_share_description"), "让每一次通信都值得信赖！", shareUrl, logoUrl);
            } else {
                Toast.makeText(this, "您没有安装QQ客户端！", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == skinProxy.getViewId("weixin_share_layout")) {
            // WeChat and Moments both depend on the WeChat client, so both check WeChat.
            if (ShareHelper.isWechatInstalled(getApplicationContext())) {
                shareHelper.shareToWechat(skinProxy.getStringValue("setting_share_description"), "让每一次通信都值得信赖！", shareUrl, logoUrl);
            } else {
                Toast.makeText(this, "您没有安装微信客户端！", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == skinProxy.getViewId("weixin_friends_share_layout")) {
            if (ShareHelper.isWechatInstalled(getApplicationContext())) {
                shareHelper.shareToWechatMoments(skinProxy.getStringValue("setting_share_description"), "让每一次通信都值得信赖！", shareUrl, logoUrl);
            } else {
                Toast.makeText(this, "您没有安装微信客户端！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
