/*
 * Drives the scan loop of a QR scan fragment by reacting to restart, success and failure messages.
 * The constructor starts the decode thread, calls cameraManager.c, then restartPreview, which acts
 * only while state is SUCCESS and flips it to PREVIEW before calling cameraManager.a with the
 * decode thread's a() and the decode id. A success sets state back to SUCCESS and leaves the
 * screen with the decoded text, while a failure repeats the cameraManager.a call so decoding goes
 * on.
 */
package com.soldabex.safe.module.safenet.codeUtil;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.soldabex.safe.lt.R;
import com.soldabex.safe.module.safenet.presenter.ResultActivity;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResultType;

import unnamed.AppConfig;
import unnamed.CameraManager;
import unnamed.DecodeThread;
import unnamed.QrScanFragment;

/**
 * 二维码扫描的消息控制器
 *
 */
public final class CaptureActivityHandler extends Handler {

    private final QrScanFragment fragment;
    public final DecodeThread decodeThread;
    /**
     * Starts as SUCCESS so the first restartPreview call goes through; the value decides whether a
     * restart_preview message does anything.
     */
    public CaptureState state;
    public final CameraManager cameraManager;

    /**
     * 构造函数，开始扫描线程与预览
     * @param fragment {@link QrScanFragment}
     * @param cameraManager {@link CameraManager}
     * @param decodeMode 解码模式
     */
    public CaptureActivityHandler(QrScanFragment fragment,
                                  CameraManager cameraManager, int decodeMode) {
        this.fragment = fragment;
        this.decodeThread = new DecodeThread(fragment, decodeMode);
        this.decodeThread.start();
        this.state = CaptureState.SUCCESS;
        this.cameraManager = cameraManager;
        cameraManager.c();
        this.restartPreview();
    }

    /**
     * 扫描信息的回调函数
     * @param message {@link Message}
     */
    @Override
    public final void handleMessage(Message message) {
        if(message.what == R.id.restart_preview) {
            this.restartPreview();
        } else if(message.what == R.id.decode_succeeded) {
            this.state = CaptureState.SUCCESS;
            Bundle bundle = message.getData();
            final QrScanFragment fragment = this.fragment;
            Result   obj    = (Result)message.obj;
            fragment.inactivityTimer.resetIdleTimer();
            fragment.beepHelper.a();
            final ParsedResultType type = QrScanFragment.parseResultType(obj);
            QrScanFragment.lastResultType = QrScanFragment.parseResultType(obj);
            bundle.putInt("width", fragment.framingRect.width());
            bundle.putInt("height", fragment.framingRect.height());
            bundle.putString("result", obj.getText());
            bundle.putSerializable("type", type);
            // When AppConfig.p and the fragment's heartConnect flag are both set, only the text
            // goes back to the calling activity as codeResult with RESULT_OK and the scan screen
            // closes; otherwise the full bundle, with frame width and height, text and parsed
            // type, opens ResultActivity.
            if(AppConfig.p && fragment.heartConnect) {
                Intent intent = new Intent();
                intent.putExtra("codeResult", obj.getText());
                fragment.getActivity().setResult(Activity.RESULT_OK, intent);
                fragment.getActivity().finish();
            } else {
                fragment.startActivity(
                        new Intent(fragment.getActivity(),
                                ResultActivity.class).putExtras(bundle));
            }
        } else if(message.what == R.id.decode_failed) {
            this.state = CaptureState.PREVIEW;
            this.cameraManager.a(this.decodeThread.a(), R.id.decode);
        }
    }

    /**
     * 重启预览
     */
    private void restartPreview() {
        // Because of this check a restart_preview message that arrives while already in PREVIEW
        // does nothing, so no second cameraManager.a call is made until a decode succeeds.
        if(this.state == CaptureState.SUCCESS) {
            this.state = CaptureState.PREVIEW;
            this.cameraManager.a(this.decodeThread.a(), R.id.decode);
        }
    }
}
