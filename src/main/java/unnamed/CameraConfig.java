/*
 * Plain holder. cameraResolution stays null until it is assigned.
 */
package unnamed;

import android.graphics.Point;

/**
 * Settings of the scan camera: the preview frame size chosen for it.
 */
final class CameraConfig {
    Point cameraResolution;
}
