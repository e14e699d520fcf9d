/*
 * Supplies the contact detail page's layout, looked up by name through the skin proxy.
 */
package unnamed;

import com.soldabex.safe.base.view.BaseViewDelegate;

/**
 * 联系人详情页
 */
public class ContactsPersonDelegate extends BaseViewDelegate {
    @Override
    public int getLayoutId() {
        return getProxy().getLayout("contacts_person_layout");
    }
}
