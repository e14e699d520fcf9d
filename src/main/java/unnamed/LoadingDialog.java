/*
 * Builds a loading dialog in code: a rounded dark horizontal bar holding an endlessly spinning
 * icon and a text label. The icon comes from encoded image data in DialogHolder, decoded to bytes
 * and scaled from xxhdpi to the screen density. All sizes pass through dp(), which converts
 * density-independent units to whole pixels. The label shows the configured text, or a default
 * when that text is null or empty.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayInputStream;

/**
 * 进度条
 */
public final class LoadingDialog extends AlertDialog {

    final DialogHolder config;

    protected LoadingDialog(DialogHolder config, Context context) {
        super(context);
        this.config = config;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context content = getContext();

        // 容器
        LinearLayout container = new LinearLayout(content);
        // Width wraps the icon and label; height is fixed at 50dp, and the bar is centered in a
        // FrameLayout parent.
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(content, 50));
        containerParams.gravity = Gravity.CENTER;
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setLayoutParams(containerParams);
        // 容器背景
        GradientDrawable drawable = new GradientDrawable();
        // ARGB colour whose alpha 0xE5 (229 of 255) makes the bar about 90% opaque.
        drawable.setColor(0xE51F2337);
        drawable.setCornerRadius(dp(content, 5));
        container.setBackgroundDrawable(drawable);

        // 动画图标
        ImageView iconView = new ImageView(content);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(dp(content, 20), dp(content, 20));
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        // These margins use config.context rather than the dialog context; dp() falls back to
        // system resources if that context is null.
        iconParams.setMargins(dp(config.context, 17), dp(config.context, 10), dp(config.context, 8), dp(config.context, 10));
        iconView.setLayoutParams(iconParams);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconView.setImageDrawable(loadDrawable(content, DialogHolder.ICON_DATA));
        // 图标旋转
        Animation animation = new RotateAnimation(0.0F, 359.0F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        // A repeat count of -1 is Animation.INFINITE; with 900 ms per turn and a linear
        // interpolator the icon spins at constant speed.
        animation.setRepeatCount(-1);
        animation.setDuration(900L);
        animation.setInterpolator(new LinearInterpolator());
        iconView.startAnimation(animation);

        // 标题
        TextView textView = new TextView(content);
        // TextUtils.isEmpty treats null and "" alike, so both show the default label.
        textView.setText(TextUtils.isEmpty(config.text) ? "正在加载" : config.text);
        textView.setTextSize(16F);
        textView.setTextColor(Color.WHITE);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_VERTICAL;
        textParams.setMargins(0, 0, dp(content, 17), 0);
        textView.setLayoutParams(textParams);

        container.addView(iconView);
        container.addView(textView);

        setContentView(container);
        getWindow().setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
    }

    private static Drawable loadDrawable(Context context, String data) {
        ByteArrayInputStream in = null;
        // Stays null if decoding throws, since the catch below swallows any Throwable, leaving the
        // ImageView without an image.
        Drawable result = null;
        try {
            in = new ByteArrayInputStream(ImageDataDecoder.decode(data));
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // Declaring the source as xxhdpi (480 dpi) makes BitmapFactory scale to the device: on
            // a 240-dpi screen a 60px-wide image decodes 30px wide.
            opts.inDensity = DisplayMetrics.DENSITY_XXHIGH;
            opts.inTargetDensity = context.getResources().getDisplayMetrics().densityDpi;
            Bitmap image = BitmapFactory.decodeStream(in, null, opts);
            result = new BitmapDrawable(context.getResources(), image);
        } catch (Throwable ignored) {

        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {

                }
            }
        }

        return result;
    }

    /**
     * The product is truncated, not rounded: 17dp at density 2.75 gives 46.75, returned as 46.
     */
    private static int dp(Context context, float dp) {
        Resources res = context == null ? Resources.getSystem() : context.getResources();
        final float scale = res.getDisplayMetrics().density;
        return (int) (dp * scale);
    }
}
