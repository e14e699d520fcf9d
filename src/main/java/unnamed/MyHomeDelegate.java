/*
 * Drives the personal home page: it picks the skin layout, shows the account name, avatar, logout
 * and forgot-password controls according to the saved first-register flag, and wires their network
 * actions. refreshPage is the central step and calls updateLogoutVisibility. A successful logout
 * clears the saved account and calls refreshPage again, so the page redraws in the logged-out
 * state. When accounts are enabled and the flag is set, the avatar is replaced by a QR code of the
 * saved phone, built by createQrCode. saveSwitches and the static open methods are small helpers
 * for settings and navigation.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.common.utils.Network;
import com.soldabex.safe.component.ui.RoundImageView;
import com.soldabex.safe.component.ui.SettingCheckBox;
import com.soldabex.safe.home.common.about.AboutUsActivity;
import com.soldabex.safe.home.common.share.SoftShareActivity;
import com.soldabex.safe.home.main.mobile.current.presenter.ForgetPwdActivity;
import com.soldabex.safe.module.feedback.presenter.FeedbackActivity;
import com.soldabex.safe.module.floatingwindow.FloatingWindowConfig;
import com.soldabex.safe.theme.skin.SkinProxy;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONObject;

public class MyHomeDelegate extends BaseViewDelegate {
  @Override
  public int getLayoutId() {
    // The layout id is looked up by resource name in the current skin, so it follows the active
    // theme.
    SkinProxy skinProxy = SkinManager.getCurrentSkin(getAttachedContext());
    return skinProxy.d("home_my_layout");
  }

  /** 头像账户名 **/
  public RoundImageView avatarView;
  public TextView accountNameText;
  public TextView subtitleText;
  public TextView statusText;
  public TextView forgetPwdText;
  public SettingCheckBox floatingWindowCheckBox;
  public TextView versionLabel;

  public SettingCheckBox notifyCheckBox;
  public SettingCheckBox vibrateCheckBox;

  public TextView logoutButton;

  public FloatingWindowConfig floatingWindowConfig;

  public View dividerView;
  public View footerView;

  /**
   * Only attaches the logout handler; making the button visible is left to refreshPage. With the
   * first-register flag unset, the button is hidden and gets no listener.
   */
  public void updateLogoutVisibility() {
    boolean isFirstRegister = HeartPreferences.getInstance().isFirstRegister();
    if (!isFirstRegister) {
      logoutButton.setVisibility(View.GONE);
      return;
    }
    logoutButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Without a connection, no request is sent and the skin's no-network text is shown as a
        // toast instead.
        boolean connected = Network.isNetworkConnected(AppHolder.getContext());
        if (!connected) {
          Context context = getAttachedContext();
          SkinProxy skin = SkinManager.getCurrentSkin(context);
          Toast.makeText(context, skin.f("common_no_net_remind"), Toast.LENGTH_LONG).show();
          return;
        }
        // The loading dialog is dismissed in both callbacks, on success and on error.
        final LoadingDialogBuilder loadingDialog = LoadingDialogs.showLoadingDialog((Activity) getAttachedContext());
        HttpClientHelper.postJson(JsonRequestBuilder.buildLogoutRequest(HeartPreferences.getInstance().getSelfPhone()),
                new Callback() {
                  @Override
                  public void onSuccess2(Object result) {
                    JSONObject json = (JSONObject) result;
                    loadingDialog.dialog.dismiss();
                    // Account data is cleared only when the response has an active status; any
                    // other response just closes the dialog.
                    if (HeartResponseParser.hasActiveStatus(json)) {
                      HeartPreferences.getInstance().setFirstRegister(false);
                      // The phone is reset to the literal string "null", not to a Java null.
                      HeartPreferences.getInstance().setSelfPhone("null");
                      HeartPreferences.getInstance().setRegisterTime(0L);
                      // The page is redrawn first, so the name and buttons switch to the
                      // logged-out state before listeners hear of the change.
                      refreshPage();

                      // With accounts disabled, logging out also finishes the hosting activity.
                      if (!AppConfig.accountEnabled) {
                        ((Activity) getAttachedContext()).finish();
                      }
                      // Tells subscribers that the login state is now false, then runs every
                      // registered score item.
                      EventBusHolder.getInstance().post(new Event("login_state_change", Boolean.FALSE));
                      ScoreManagerHolder.getInstance().executeAll();
                    }
                  }

                  @Override
                  public void onError(Throwable error) {
                    loadingDialog.dialog.dismiss();
                    error.printStackTrace();
                  }
                }, null);
      }
    });
  }

  /**
   * 保存设置
   */
  public final void saveSwitches() {
    // Stores the notify switch as the voice setting and the vibrate switch as the shake setting.
    boolean notifyEnabled = notifyCheckBox.getChecked();
    boolean vibrateEnabled = vibrateCheckBox.getChecked();
    MyFragmentSettings.setVoiceEnabled(notifyEnabled);
    MyFragmentSettings.setShakeEnabled(vibrateEnabled);
  }

  public static void openFeedback(Activity activity) {
    activity.startActivity(new Intent(activity, FeedbackActivity.class));
  }

  public static void openAboutUs(Activity activity) {
    activity.startActivity(new Intent(activity, AboutUsActivity.class));
  }

  public static void openShare(Activity activity) {
    activity.startActivity(new Intent(activity, SoftShareActivity.class));
  }

  /**
   * Brings every account control in line with the saved flag and phone. It can be called again
   * after the login state changes, because setOnClickListener replaces any earlier listener rather
   * than adding another.
   */
  public final void refreshPage() {
    updateLogoutVisibility();
    if (AppConfig.accountEnabled) {
      if (AppConfig.accountEnabled) {
        forgetPwdText.setVisibility(View.VISIBLE);
      }
      // The forgot-password entry is usable only for a registered account; otherwise it is hidden.
      boolean isFirstRegister = HeartPreferences.getInstance().isFirstRegister();
      if (!isFirstRegister) {
        forgetPwdText.setVisibility(View.GONE);
      } else {
        forgetPwdText.setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            final boolean connected = Network.isNetworkConnected(AppHolder.getContext());
            if (!connected) {
              String message = getProxy().f("common_no_net_remind");
              ToastManager.getInstance().showMessage(message);
            } else {
              String selfPhone = HeartPreferences.getInstance().getSelfPhone();
              HttpHelper.requestJson(ApiUrls.checkPhoneRegistered(selfPhone),
                      new Callback() {
                        @Override
                        public void onSuccess2(Object result) {
                          // A null parse result ends the callback with no effect; request errors
                          // are ignored as well.
                          Response parse = ResponseParser.parse((JSONObject) result);
                          if (parse == null) {
                            return;
                          }
                          // Code 200 opens the recovery screen with the saved phone, the password
                          // question from the first body object and this entry's label as the
                          // title. Code 10003 shows a fixed toast message, and any other code does
                          // nothing.
                          switch (parse.code) {
                            case 200:
                              // A missing body, or one whose first entry is not an object, leaves
                              // the screen unchanged.
                              if (parse.messageBody == null || parse.messageBody.optJSONObject(0) == null) {
                                return;
                              }
                              String passwordQuestion = parse.messageBody.optJSONObject(0).optString("passWordProblem");
                              Intent intent = new Intent(getAttachedContext(), ForgetPwdActivity.class);
                              intent.putExtra("userName", HeartPreferences.getInstance().getSelfPhone());
                              intent.putExtra("userQuestion", passwordQuestion);
                              intent.putExtra("title", forgetPwdText.getText().toString());
                              getAttachedContext().startActivity(intent);
                              break;
                            case 10003:
                              ToastManager.getInstance().showMessage("用户名不存在，请重新输入！");
                              break;
                            default:
                              break;
                          }
                        }

                        @Override
                        public void onError(Throwable error) {
                        }
                      });
            }
          }
        });
      }
    }

    // The QR code encodes the saved phone and the task's callback puts the bitmap on the avatar. A
    // failed encode passes a null bitmap.
    if (AppConfig.accountEnabled && HeartPreferences.getInstance().isFirstRegister()) {
      final String selfPhone = HeartPreferences.getInstance().getSelfPhone();
      Task task = new Task() {
        @Override
        protected Object compute() throws Exception {
          Bitmap bitmap = createQrCode(selfPhone);
          return bitmap;
        }
      };
      task.setCallback(new TaskCallback3() {
        @Override
        public void onSuccess(Object result) {
          Bitmap bitmap = (Bitmap) result;
          avatarView.setImageBitmap(bitmap);
        }

        @Override
        public void onError(Throwable t) {

        }
      });
      TaskManager.getDefault().execute(task);
    }
    // 登录状态：显示头像、昵称、注销按钮
    String selfPhone = HeartPreferences.getInstance().getSelfPhone();
    boolean firstRegister = HeartPreferences.getInstance().isFirstRegister();
    // The name, logout button and forgot-password entry are updated only when the name view
    // exists.
    if (firstRegister) {// 账号信息审核已通过
      if (accountNameText != null) {
        accountNameText.setText(selfPhone);
        logoutButton.setVisibility(View.VISIBLE);
        if (AppConfig.accountEnabled) {
          forgetPwdText.setVisibility(View.VISIBLE);
        }
      }
    } else {
      // 未登录状态：显示默认头像，隐藏注销按钮
      accountNameText.setText(getProxy().f("home_my_not_audit"));
      logoutButton.setVisibility(View.GONE);
      // The default avatar is looked up by name as a drawable through the skin.
      avatarView.setImageResource(getProxy().a(SkinProxy.R2.drawable, "common_ic_default_header"));
    }
  }

  /**
   * Renders str as a square QR code, 200dp per side converted to pixels, and returns null if
   * encoding fails.
   */
  private Bitmap createQrCode(final String str) {
    final int QR_WIDTH = ScreenUtils.dpToPx(200.0F);//200dp的图片大小
    final int QR_HEIGHT = ScreenUtils.dpToPx(200.0F);
    Bitmap bitmap;
    try {
      // 生成二维矩阵,编码时指定大小
      BitMatrix matrix = new QRCodeWriter().encode(str,
              BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT);
      // Width and height are read back from the matrix rather than taken from the requested size.
      int width = matrix.getWidth();
      int height = matrix.getHeight();
      // 二维矩阵转为一维像素数组
      int[] pixels = new int[width * height];
      for (int x = 0; x < width; x++) {
        for (int y = 0; y < height; y++) {
          if (matrix.get(x, y)) {
            // Pixels are stored row by row: with width 400, module (x=3, y=2) lands at index
            // 2*400+3 = 803. Set modules become opaque black and all others opaque white.
            pixels[y * width + x] = 0xff000000;
          } else {
            pixels[y * width + x] = 0xffffffff;
          }
        }
      }
      // RGB_565 has no alpha channel, which is enough because every pixel is opaque.
      bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
      // 通过像素数组生成bitmap
      bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    } catch (WriterException e) {
      e.printStackTrace();
      bitmap = null;
    }
    return bitmap;
  }
}
