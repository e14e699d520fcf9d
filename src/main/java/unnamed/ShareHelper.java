/*
 * Shares a title, text, link and image URL to QQ, QZone, WeChat or WeChat Moments through
 * ShareSDK, and shows a toast with the result. Each share method initialises the SDK, fills that
 * platform's ShareParams, registers this object as the platform's action listener and then calls
 * share. Results therefore come back in onComplete, onError or onCancel. One instance is cached
 * statically with the context of its first caller. Two static checks scan installed packages for
 * the WeChat and QQ clients.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.List;

public final class ShareHelper implements PlatformActionListener {
    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static ShareHelper instance;
    private Context context;

    private ShareHelper(Context context) {
        this.context = context;
    }

    public static ShareHelper getInstance(Context context) {
        if (instance == null) {
            // Only the first caller's context is stored; contexts passed later are ignored, and
            // every share and toast uses this first one.
            instance = new ShareHelper(context);
        }
        return instance;
    }

    // 分享到QQ
    public final void shareToQq(String content, String title, String url, String imageUrl) {
        // Calls ShareSDK.initSDK directly on every QQ share. The other three methods use
        // ShareSdkInitializer, which initialises only once.
        ShareSDK.initSDK(context);
        // 分享到手机QQ
        QQ.ShareParams sp = new QQ.ShareParams();
        sp.setTitle(title);
        sp.setText(content);
        sp.setTitleUrl(url); // 标题的超链接
        sp.setImageUrl(imageUrl);
        sp.setShareType(3);
        Platform qq = ShareSDK.getPlatform(context, QQ.NAME);
        // Registered before share so the outcome of this share reaches this instance's callbacks.
        qq.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        qq.share(sp);
    }

    // 分享到QQ空间
    public final void shareToQzone(String content, String title, String url, String imageUrl) {
        // Initialises the SDK only on the first call in the process, using this helper's context.
        ShareSdkInitializer.init(context);
        QZone.ShareParams sp = new QZone.ShareParams();
        sp.setTitle(title);
        sp.setText(content);// 描述
        sp.setTitleUrl(url); // 网址
        sp.setImageUrl(imageUrl);
        Platform qzone = ShareSDK.getPlatform(context, QZone.NAME);
        qzone.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        qzone.share(sp);
    }

    // 分享到微信
    public final void shareToWechat(String content, String title, String url, String imageUrl) {
        ShareSdkInitializer.init(context);
        Wechat.ShareParams spWechat = new Wechat.ShareParams();
        // WeChat params are filled partly through public fields and partly through setters; both
        // end up in the same share request.
        spWechat.title = title;
        spWechat.text = content;
        spWechat.shareType = 4;
        spWechat.setUrl(url);
        spWechat.setImageUrl(imageUrl);
        Platform wechat = ShareSDK.getPlatform(context, Wechat.NAME);
        wechat.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        wechat.share(spWechat);
    }

    // 分享到微信朋友圈
    public final void shareToWechatMoments(String content, String title, String url, String imageUrl) {
        ShareSdkInitializer.init(context);
        WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
        sp.setTitle(title);
        sp.setText(content);
        sp.setImageUrl(imageUrl);
        sp.setUrl(url);
        // WeChat Moments uses the same shareType value as the WeChat share above.
        sp.shareType = 4;
        Platform wechatMoments = ShareSDK.getPlatform(context, WechatMoments.NAME);
        wechatMoments.setPlatformActionListener(this); // 设置分享事件回调
        // 执行图文分享
        wechatMoments.share(sp);
    }

    //是否安装微信
    public static boolean isWechatInstalled(Context context) {
        // Loads info for every installed package visible to the app, then scans the list for an
        // exact package name match. Returns false when the list is null or no name matches.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if (packageInfo.packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    //是否安装qq
    public static boolean isQqInstalled(Context context) {
        // Same scan as isWechatInstalled, matched against the QQ package name instead.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if (packageInfo.packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    private void showToast(String result) {
        // Adding "" turns a null message into the text "null" instead of passing null.
        Toast.makeText(context, result + "", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // Every outcome shows a fixed message no matter which platform reported it.
        showToast("分享成功");
    }

    @Override
    public final void onError(Platform platform, int i, Throwable throwable) {
        showToast("分享失败");
    }

    @Override
    public final void onCancel(Platform platform, int i) {
        showToast("分享取消");
    }
}
