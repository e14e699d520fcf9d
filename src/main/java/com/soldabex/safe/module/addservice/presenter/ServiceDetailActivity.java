/*
 * Shows one add-on service taken from the serviceDetail intent extra: its name, description and a
 * 60 dp icon, plus an open button. The static showOpenDialog builds a confirmation dialog whose
 * texts come from the current skin; its confirm listener receives the activity, the platform
 * address, the buy code and the dialog builder, and its cancel listener the activity and builder.
 * Without the extra the views keep their layout content and the button gets no listener.
 */
package com.soldabex.safe.module.addservice.presenter;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.component.ui.ToolBar;
import com.soldabex.safe.lt.R;
import com.soldabex.safe.module.addservice.OrderEntity;

import unnamed.AppHolder;
import unnamed.ImageLoader;
import unnamed.ImageViewCallback;
import unnamed.LoadingDialogBuilder;
import unnamed.ServiceDetailDelegate;
import unnamed.ServiceDetailToolbarCallback;
import unnamed.ScreenUtils;
import unnamed.SkinManager;

public class ServiceDetailActivity extends BaseActivity<ServiceDetailDelegate, DataBinder> {

    private ImageView iconView;
    private TextView nameView;
    private TextView detailView;
    private Button openButton;

    /**
     * Entity read from the intent; its cacheKey is set in onCreate because transient fields are
     * not carried through serialization.
     */
    OrderEntity orderEntity;

    // 弹出确认框，确认后向 platformUrl 发送内容为 buyCode 的短信
    static void showOpenDialog(ServiceDetailActivity activity, String platformUrl, String buyCode) {
        LoadingDialogBuilder loadingDialogBuilder = new LoadingDialogBuilder(activity);
        // Title, message and both button labels are looked up by key in the current skin each time
        // a dialog is built.
        loadingDialogBuilder.setTitle(SkinManager.getCurrentSkin(AppHolder.instance.getContext()).getString("app_name"));
        loadingDialogBuilder.setMessage(SkinManager.getCurrentSkin(AppHolder.instance.getContext()).getString("add_service_open"));
        loadingDialogBuilder.setPositiveButton(SkinManager.getCurrentSkin(AppHolder.instance.getContext()).getString("common_material_dialog_button_positive"),
                new OpenServiceConfirmListener(activity, platformUrl, buyCode, loadingDialogBuilder));
        loadingDialogBuilder.setNegativeButton(SkinManager.getCurrentSkin(AppHolder.instance.getContext()).getString("common_material_dialog_button_negative"),
                new OpenServiceCancelListener(activity, loadingDialogBuilder));
        loadingDialogBuilder.showSizedDialog();
    }

    @Override
    protected Class<ServiceDetailDelegate> getViewDelegateClass() {
        return ServiceDetailDelegate.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ServiceDetailDelegate delegate = mViewDelegate;
        ((ToolBar) delegate.get(delegate.getProxy().getId("add_service_toolbar_detail")))
                .setOnToolbarClickListener(new ServiceDetailToolbarCallback(delegate));
        iconView = (ImageView) mViewDelegate.get(SkinManager.getCurrentSkin(AppHolder.instance.getContext()).getId("iv_detail_icon"));
        nameView = (TextView) mViewDelegate.get(SkinManager.getCurrentSkin(AppHolder.instance.getContext()).getId("tv_service_name"));
        detailView = (TextView) mViewDelegate.get(SkinManager.getCurrentSkin(AppHolder.instance.getContext()).getId("tv_service_detail_info"));
        openButton = (Button) mViewDelegate.get(SkinManager.getCurrentSkin(AppHolder.instance.getContext()).getId("btn_detail_open"));

        orderEntity = (OrderEntity) getIntent().getSerializableExtra("serviceDetail");
        // A missing or non-matching extra leaves orderEntity null and skips all of the filling
        // below.
        if (orderEntity != null) {
            nameView.setText(orderEntity.name);
            detailView.setText(orderEntity.descrition);
            // The key asks for the image at 60 by 60 dp converted to pixels and carries a callback
            // bound to iconView.
            orderEntity.cacheKey = ImageLoader.sizedKey(orderEntity.imgUrl, ScreenUtils.dpToPx(60.0F), ScreenUtils.dpToPx(60.0F), new ImageViewCallback(iconView));
            Bitmap bitmap = ImageLoader.get(orderEntity.cacheKey);
            // A cached bitmap is shown at once; otherwise the launcher icon is shown.
            if (bitmap != null) {
                iconView.setImageBitmap(bitmap);
            } else {
                iconView.setImageResource(R.drawable.ic_launcher);
            }
            openButton.setOnClickListener(new OpenServiceClickListener(this));
        }
    }
}
