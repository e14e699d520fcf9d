/*
 * Holds the views and state of the connect request screen and sends the follow request.
 * requestConnect maps the relation label to a code and posts the request under a fixed tag, and
 * SubmitResultCallback handles the reply. cancelConnectReq cancels every request under that same
 * tag.
 */
package unnamed;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.module.heartconnect.HeartGroup;
import com.soldabex.safe.module.heartconnect.presenter.SubmitHeartConnectActivity;

public class SubmitHeartConnectDelegate extends BaseViewDelegate {
    public ImageView openAddressListIcon;
    public SubmitHeartConnectActivity activity;
    public EditText connectMobileEdit;
    public EditText userNoteEdit;
    public EditText userMobileEdit;
    /**
     * Holds at most one offline-number dialog at a time: SubmitResultCallback sets it, and the
     * dialog's two buttons clear it.
     */
    LoadingDialogBuilder dialog;
    public TextView relationText;
    public TextView groupText;
    public String sourceId;
    public HeartGroup group = HeartGroup.Other;
    public TextView warnMsgText;
    public RecommendItemClickListener itemClickListener;

    @Override
    public int getLayoutId() {
        return getProxy().getLayoutResId("hc_request_connect_layout");
    }

    public final void requestConnect(String phone, String relation, String name, String group) {
        String e;
        // Example: 朋友 gives 05, and an empty or unknown label gives 06. A null relation throws
        // NullPointerException, because a switch on a String cannot take null.
        switch (relation) {
            case "父母":
                e = "01";
                break;
            case "孩子":
                e = "02";
                break;
            case "朋友":
                e = "05";
                break;
            case "情侣":
                e = "03";
                break;
            default:
                e = "06";
                break;
        }
        HttpClientHelper.postJson(JsonRequestBuilder.buildFollowRequest(HeartPreferences.getInstance().getSelfPhone(), phone, e, name, group), new SubmitResultCallback(this, phone, name, group), "SubmitHeartConnectView");
    }

    public static void cancelConnectReq() {
        HttpClientHelper.cancelAll("SubmitHeartConnectView");
    }
}
