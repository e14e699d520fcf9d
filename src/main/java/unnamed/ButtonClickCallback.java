/*
 * Callback with empty left and right click handlers for subclasses to override.
 */
package unnamed;

public abstract class ButtonClickCallback {
    /**
     * 左键被点击的处理方法.
     */
    public void onLeftClicked() {

    }

    /**
     * 右键被点击的处理方法.
     */
    public void onRightClicked() {

    }

}
