package unnamed;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * 删除图标
 */
public final class DeleteMenuCreator implements MenuCreator {

    final CallRecordHomeDelegate owner;

    public DeleteMenuCreator(CallRecordHomeDelegate owner){
        this.owner = owner;
    }

    /**
     * 删除图标
     */
    @Override
    public void create(MenuBuilder menu) {
        // Adds one delete item on a red background. The delegate's content view must already
        // exist, since its context is used.
        MenuItem deleteMenuItem = new MenuItem(owner.getContentView().getContext());
        deleteMenuItem.icon = owner.getProxy().g("call_record_delete_icon");
        deleteMenuItem.background = new ColorDrawable(Color.RED);
        menu.addMenuItem(deleteMenuItem);
    }
}
