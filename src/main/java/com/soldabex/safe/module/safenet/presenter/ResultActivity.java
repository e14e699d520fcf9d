/*
 * Shows one scanned result on the BaseActivity view delegate. onCreate first looks up every view
 * by its skin id and stores it on the delegate, then fills the views from the intent extras. The
 * "type" extra decides the heading, the button label and what the button does. The toolbar's left
 * click is handed to ScanResultLeftClickCallback together with the delegate.
 */
package com.soldabex.safe.module.safenet.presenter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.zxing.client.result.ParsedResultType;
import com.soldabex.safe.base.BaseActivity;
import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.component.ui.ToolBar;

import unnamed.ScanResultLeftClickCallback;
import unnamed.ScanResultViewDelegate;

/**
 * Shows what a scanned QR code holds (extras "result" and "type"): a web address can be opened,
 * other text copied.
 */
public class ResultActivity extends BaseActivity<ScanResultViewDelegate, DataBinder> {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each view field on the delegate is assigned before any of them is used below. Code that
        // reads them must run after these lookups.
        final ScanResultViewDelegate d = mViewDelegate;
        d.toolBar = (ToolBar) d.get(d.getResourceId("toolbar"));
        d.resultTitle = (TextView) d.get(d.getResourceId("sn_result_title"));
        d.resultText = (TextView) d.get(d.getResourceId("sn_result_text"));
        d.statusIcon = (ImageView) d.get(d.getResourceId("sn_result_icon"));
        d.resultSummary = (TextView) d.get(d.getResourceId("sn_result_summary"));
        d.actionButton = (Button) d.get(d.getResourceId("sn_result_btn"));
        d.scrollView = (ScrollView) d.get(d.getResourceId("sn_result_scroll"));
        d.detailContainer = (LinearLayout) d.get(d.getResourceId("sn_result_detail_layout"));
        d.resultDetail = (TextView) d.get(d.getResourceId("sn_result_detail"));

        final String text = getIntent().getStringExtra("result");
        Object type = getIntent().getSerializableExtra("type");
        // This is an identity test against the enum constant. A missing extra (null) or any other
        // parsed type is treated as text.
        final boolean isUrl = type == ParsedResultType.URI;
        d.toolBar.setTitle(d.getProxy().getString("sn_result_title"));
        d.toolBar.setOnToolbarClickListener(new ScanResultLeftClickCallback(d));
        d.resultTitle.setText(d.getProxy().getString(isUrl ? "sn_result_type_url" : "sn_result_type_text"));
        d.resultText.setText(text);
        // A missing type leaves the summary empty. Otherwise it shows the enum's name, for example
        // "URI".
        d.resultSummary.setText(type == null ? "" : type.toString());
        d.actionButton.setText(d.getProxy().getString(isUrl ? "sn_result_open" : "sn_result_copy"));
        d.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a "result" extra the button does nothing for either type.
                if (text == null) {
                    return;
                }
                if (isUrl) {
                    // The text is handed unchanged to whichever app handles ACTION_VIEW for it.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(text)));
                } else {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // getSystemService can return null. The copy is then skipped silently, with no
                    // message to the user. "qr" is only the clip's label.
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(ClipData.newPlainText("qr", text));
                    }
                }
            }
        });
    }

    @Override
    protected Class<ScanResultViewDelegate> getViewDelegateClass() {
        return ScanResultViewDelegate.class;
    }
}
