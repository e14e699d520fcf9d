/*
 * Supplies the detail screen layout by looking up "add_service_detail_layout" through the
 * delegate's proxy.
 */
package unnamed;

import com.soldabex.safe.base.view.BaseViewDelegate;

public class ServiceDetailDelegate extends BaseViewDelegate
{
  protected int getLayoutId()
  {
    return getProxy().findLayout("add_service_detail_layout");
  }
}
