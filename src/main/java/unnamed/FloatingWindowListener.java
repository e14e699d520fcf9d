/*
 * Declares callbacks for showing and removing a floating-window entity, and for closing without
 * one.
 */
package unnamed;

import com.soldabex.safe.module.floatingwindow.model.FloatingWindowEntity;

public interface FloatingWindowListener {
    void onShow(FloatingWindowEntity noticeInfo);

    void onRemove(FloatingWindowEntity noticeInfo);

    void onClose();
}
