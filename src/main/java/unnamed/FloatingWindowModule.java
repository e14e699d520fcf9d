/*
 * Listens for phone-state broadcasts. When a call rings, it builds a FloatingWindowEntity with the
 * normalized number and a carrier label and shows it in an overlay window; any other state removes
 * the window. Only one window exists at a time: onShow removes the previous one. windowView and
 * shownInfo are set only after the window manager has accepted the view.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.soldabex.safe.module.floatingwindow.model.FloatingWindowEntity;

/**
 * The caller floating window: while an incoming call rings, a small window over the screen shows
 * the caller's number and attribution, if FloatingWindowSettings allows it. It goes away when the
 * call is answered or ends.
 */
public final class FloatingWindowModule implements Module, FloatingWindowListener {
    /**
     * Non-null exactly while an overlay window is on screen; onRemove checks it to decide whether
     * there is anything to take down.
     */
    private View windowView;
    private FloatingWindowEntity shownInfo;

    @Override
    public String getName() {
        return "floating_window";
    }

    @Override
    public void initialize() {
        BroadcastDispatcherHolder.getDispatcher().register(new ActionHandler() {
            @Override
            public String[] getActions() {
                return new String[]{TelephonyManager.ACTION_PHONE_STATE_CHANGED};
            }

            @Override
            public void onAction(Context context, Intent intent) {
                String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
                // Any state other than ringing, including a missing state extra, goes to onClose,
                // so answering or hanging up removes the window.
                if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
                    String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                    // A broadcast without a number, or the setting turned off, shows nothing.
                    if (FloatingWindowSettings.getInstance().isShown() && !TextUtils.isEmpty(number)) {
                        FloatingWindowEntity info = new FloatingWindowEntity();
                        info.number = PhoneNumbers.normalizeNumber(number);
                        info.attribution = carrierName(info.number);
                        onShow(info);
                    }
                } else {
                    onClose();
                }
            }
        });
    }

    @Override
    public void handleCommand(Context context, int action, Bundle... args) {
        // Command 0 closes a window that is still shown.
        if (action == 0) {
            onClose();
        }
    }

    @Override
    public void onShow(FloatingWindowEntity noticeInfo) {
        // onRemove ignores its argument, so whatever window is shown now is taken down before the
        // new one is built.
        onRemove(shownInfo);
        Context context = AppHolder.getContext();
        TextView text = new TextView(context);
        text.setBackgroundColor(Color.argb(0xCC, 0x20, 0x20, 0x20));
        text.setTextColor(Color.WHITE);
        text.setPadding(24, 16, 24, 16);
        // With no carrier label the window shows only the number; otherwise the label goes on a
        // second line.
        text.setText(TextUtils.isEmpty(noticeInfo.attribution) ? noticeInfo.number : noticeInfo.number + "\n" + noticeInfo.attribution);
        // API 26 and later need TYPE_APPLICATION_OVERLAY for app overlays. FLAG_NOT_FOCUSABLE
        // leaves key input to the call screen behind the window.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        try {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).addView(text, params);
            // The fields are set only after addView succeeds, so a refused window leaves the
            // module in its no-window state.
            windowView = text;
            shownInfo = noticeInfo;
        } catch (RuntimeException e) {
            // No overlay permission: nothing is shown.
            e.printStackTrace();
        }
    }

    @Override
    public void onRemove(FloatingWindowEntity noticeInfo) {
        if (windowView != null) {
            try {
                ((WindowManager) AppHolder.getContext().getSystemService(Context.WINDOW_SERVICE)).removeView(windowView);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // The fields are cleared even when removeView throws, so a view the window manager no
            // longer knows is not tried again.
            windowView = null;
            shownInfo = null;
        }
    }

    @Override
    public void onClose() {
        onRemove(shownInfo);
    }

    /**
     * The carrier of a mainland mobile number, as far as its prefix tells.
     */
    private static String carrierName(String number) {
        // Returns a fixed label when PhoneNumber.isUnicom accepts the number. It returns a generic
        // mobile label when PhoneNumber reports the number valid, and an empty string otherwise,
        // which onShow treats as no label.
        if (PhoneNumber.isUnicom(number)) {
            return "中国联通";
        }
        return new PhoneNumber(number).valid ? "手机号码" : "";
    }
}
