/*
 * Supplies the package detail layout and exposes an adapter field for the detail rows.
 */
package unnamed;

import com.soldabex.safe.base.view.BaseViewDelegate;
import com.soldabex.safe.lt.R;

public class PackageDetailDelegate extends BaseViewDelegate {

    public PackageDetailAdapter detailAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.cl_package_detail_layout;
    }
}
