/*
 * Runs a QR scan screen: it locks portrait, animates a scan line and, once the preview surface
 * exists, opens the camera, creates a CaptureActivityHandler and maps the crop view to a framing
 * rectangle in camera coordinates. onResume builds a fresh CameraManager and either initializes at
 * once, when hasSurface shows the surface is ready, or waits for surfaceCreated; onPause stops
 * decoding and closes the camera. The inactivity timer is registered, and so restarted, on resume
 * and unregistered on pause.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.lt.R;
import com.soldabex.safe.module.safenet.codeUtil.CaptureActivityHandler;
import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.ResultParser;

import java.io.IOException;

public class QrScanFragment extends ToolbarFragment<QrScanViewDelegate, DataBinder> implements SurfaceHolder.Callback {
	
	public static ParsedResultType lastResultType;
	private static String URL_PATTERN = "((http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)|(www.[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?)";
	private SurfaceView surfaceView = null;
	public CameraManager cameraManager;
	public CaptureActivityHandler captureHandler;
	public Rect framingRect = null;
	private boolean hasSurface = false;
	public InactivityTimer inactivityTimer;
	public BeepHelper beepHelper;
	public boolean heartConnect;

	@Override
	protected final Class<QrScanViewDelegate> getDelegateClass() {
		return QrScanViewDelegate.class;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// keep the screen on while scanning
		getActivity().getWindow().addFlags(128);
		heartConnect = getActivity().getIntent().getBooleanExtra("heartConnect", false);
		QrScanViewDelegate delegate = this.viewDelegate;
		
		delegate.previewSurface = (SurfaceView) delegate.get(delegate.getResourceId("capture_preview"));
		delegate.previewContainer = (RelativeLayout) delegate.get(delegate.getResourceId("capture_container"));
		delegate.cropView = (RelativeLayout) delegate.get(delegate.getResourceId("capture_crop_view"));
		delegate.scanLine = (ImageView) delegate.get(delegate.getResourceId("capture_scan_line"));
		delegate = this.viewDelegate;
		
		surfaceView = delegate.previewSurface;
		inactivityTimer = new InactivityTimer(getActivity());
		beepHelper = new BeepHelper(getActivity());
		delegate = this.viewDelegate;
		
		// The line moves from the top to 95% of the parent's height over three seconds and
		// restarts from the top endlessly.
		TranslateAnimation scanAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.00F, 
				Animation.RELATIVE_TO_PARENT, 0.00F, Animation.RELATIVE_TO_PARENT, 0.00F, Animation.RELATIVE_TO_PARENT, 0.95F);
		scanAnimation.setDuration(3000L);
		scanAnimation.setRepeatCount(-1);
		scanAnimation.setRepeatMode(Animation.RESTART);
		delegate.scanLine.startAnimation(scanAnimation);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A manager left from an earlier resume is closed before it is replaced.
		if (this.cameraManager != null) {
			this.cameraManager.closeDriver();
			
		}

		this.cameraManager = new CameraManager(this.getActivity());
		// Clearing the handler makes initCamera2 create a new one bound to the new manager.
		this.captureHandler = null;
		// hasSurface is set in surfaceCreated and cleared in surfaceDestroyed.
		if (this.hasSurface) {
			initCamera2(this.surfaceView.getHolder());
		} else {
			this.surfaceView.getHolder().addCallback(this);
		}

		this.inactivityTimer.registerPowerReceiver();
		
	}

	@Override
	public void onPause() {
		if (captureHandler != null) {
			CaptureActivityHandler handler = this.captureHandler;
			// The handler is marked DONE and the preview stopped before the quit message is sent;
			// the decode thread then gets up to 500 ms to exit.
			handler.state = com.soldabex.safe.module.safenet.codeUtil.CaptureState.DONE;
			handler.cameraManager.stopPreview();
			Message quitMessage = Message.obtain(handler.decodeThread.getHandler(), R.id.quit);
			quitMessage.sendToTarget();

			try {
				handler.decodeThread.join(500L);
			} catch (InterruptedException e) {
				;
			}

			// Pending decode results are removed so none are handled after the pause; an
			// interrupted join is ignored and shutdown continues.
			handler.removeMessages(R.id.decode_succeeded);
			handler.removeMessages(R.id.decode_failed);
			captureHandler = null;
		}

		inactivityTimer.unregisterPowerReceiver();
		beepHelper.close();
		cameraManager.closeDriver();
		// The callback added in onResume is removed only when no surface was created.
		if (!hasSurface) {
			surfaceView.getHolder().removeCallback(this);
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		this.inactivityTimer.cancelIdleTask();
		super.onDestroy();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// A null holder is only logged here; initCamera2 then throws IllegalStateException for it.
		if (holder == null) {
			Logger2.error("CaptureLog", "*** WARNING *** surfaceCreated() gave us a null surface!");
		}

		if (!hasSurface) {
			hasSurface = true;
			this.initCamera2(holder);
			
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
		
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		
	}

	@Override
	public final String getTitle() {
		return "扫码";
	}

	/**
	 * ZXing's ResultParser sorts the decoded text into a ParsedResultType such as URI or TEXT.
	 */
	public static ParsedResultType parseResultType(Result result) {
		ParsedResult parsedResult = ResultParser.parseResult(result);
		return parsedResult.getType();
	}

	private void initCamera2(SurfaceHolder holder) {
		if (holder == null) {
			throw new IllegalStateException("No SurfaceHolder provided");
		} else if (this.cameraManager.isOpen()) {
			Logger2.warn("CaptureLog", "initCamera() while already open -- late SurfaceView callback?");
		} else {
			try {
				cameraManager.openDriver(holder);
				
				if (captureHandler == null) {
					captureHandler = new CaptureActivityHandler(this, cameraManager, 768);
				}

				// Window coordinates are scaled by camera size over container size with the axes
				// swapped: horizontal values use resolution y and vertical ones resolution x, and
				// each term is truncated separately. Example: container 540x960, resolution
				// 1920x1080, crop left 140, adjusted top 240, size 400x400 give left
				// 140*1080/540=280, top 240*1920/960=480, right 280+800=1080, bottom 480+800=1280.
				int resolutionY = cameraManager.getCameraResolution().y;
				int resolutionX = cameraManager.getCameraResolution().x;
				int[] location = new int[2];
				QrScanViewDelegate delegate = viewDelegate;
				
				delegate.cropView.getLocationInWindow(location);
				int cropLeft = location[0];
				// The top is the window position minus the status bar height and a further fixed
				// 200 pixels.
				int cropTop = location[1] - this.getStatusBarHeight() - 200;
				int cropWidth = delegate.cropView.getWidth();
				int cropHeight = delegate.cropView.getHeight();
				int containerWidth = delegate.previewContainer.getWidth();
				int containerHeight = delegate.previewContainer.getHeight();
				// map the crop view's position in the window into camera preview coordinates
				Rect rect = new Rect(cropLeft * resolutionY / containerWidth, cropTop * resolutionX / containerHeight, cropLeft * resolutionY / containerWidth + cropWidth * resolutionY / containerWidth, cropTop * resolutionX / containerHeight + cropHeight * resolutionX / containerHeight);
				framingRect = rect;
				
			} catch (IOException e) {
				Logger2.error("CaptureLog", e);
				showCameraErrorToast();
				return;
			} catch (RuntimeException e) {
				Logger2.error("CaptureLog", "Unexpected error initializing camera", e);
				showCameraErrorToast();
				return;
			}
		}
	}

	private void showCameraErrorToast() {
		Toast.makeText(this.getActivity(), 
				"打开相机出错，请关闭正在使用相机的应用或授予" 
				+ SkinManager.getCurrentSkin(AppHolder.getContext()).getString("app_name") + "相机的使用权限", Toast.LENGTH_SHORT).show();
	}

	private int getStatusBarHeight() {
		int result = 0;

		try {
			// Reads the internal status_bar_height dimension id by reflection and converts it to
			// pixels; any failure yields 0, leaving the crop top shifted by 200 only.
			Class<?> dimenClass = Class.forName("com.android.internal.R$dimen");
			Object dimenInstance = dimenClass.newInstance();
			int resourceId = Integer.parseInt(dimenClass.getField("status_bar_height").get(dimenInstance).toString());
			
			result = this.getResources().getDimensionPixelSize(resourceId);
		} catch (Exception e) {
			e.printStackTrace();
			result = 0;
		}

		return result;
	}
}
