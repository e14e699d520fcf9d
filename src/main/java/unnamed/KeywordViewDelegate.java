/*
 * Supplies the skin-resolved filter_keyword_fragment layout as the keyword screen's view.
 */
package unnamed;

import com.soldabex.safe.base.view.BaseViewDelegate;

public class KeywordViewDelegate extends BaseViewDelegate {
    @Override
    public int getLayoutId() {
        return getProxy().getLayoutByName("filter_keyword_fragment");
    }
}
