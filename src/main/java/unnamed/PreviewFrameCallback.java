/*
 * Delivers one camera preview frame per request: requestNextFrame stores the target handler and
 * message code, and the next onPreviewFrame sends a message carrying the camera resolution as arg1
 * and arg2 and the frame bytes as obj.
 */
package unnamed;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

public class PreviewFrameCallback implements Camera.PreviewCallback {
	
	private static final String logTag = PreviewFrameCallback.class.getSimpleName();
	private final CameraConfig cameraConfig;
	private Handler handler;
	private int messageWhat;

	public PreviewFrameCallback(CameraConfig cameraConfig) {
		this.cameraConfig = cameraConfig;
	}

	public final void requestNextFrame(Handler handler, int messageWhat) {
		this.handler = handler;
		this.messageWhat = messageWhat;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Point resolution = cameraConfig.cameraResolution;
		Handler targetHandler = this.handler;
		if (resolution != null && targetHandler != null) {
			Message message = targetHandler.obtainMessage(this.messageWhat, resolution.x, resolution.y, data);
			message.sendToTarget();
			// Clearing the handler makes later frames be dropped until requestNextFrame is called
			// again.
			this.handler = null;
		} else {
			Logger2.debug(logTag, "Got preview callback, but no handler or resolution available");
		}
	}
}
