/*
 * Supplies the compare list page's layout, looked up by name through the skin proxy.
 */
package unnamed;

import com.soldabex.safe.base.view.BaseViewDelegate;

/**
 * 比较结果列表页
 */
public class ContactsListDelegate extends BaseViewDelegate {
    /**
     * 列表的分隔线只加一次
     */
    public boolean decorationAdded;

    @Override
    public int getLayoutId() {
        return getProxy().getLayout("contacts_list_layout");
    }
}
