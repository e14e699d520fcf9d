/*
 * View holder for the QR scan screen: it names the sn_scan_layout layout, offers resource-name
 * lookup through the proxy and keeps the views QrScanFragment finds and assigns in onViewCreated.
 */
package unnamed;

import android.view.SurfaceView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.soldabex.safe.base.view.BaseViewDelegate;

public class QrScanViewDelegate extends BaseViewDelegate {

	//存放扫一扫的相机
	public SurfaceView previewSurface;
	public RelativeLayout previewContainer;
	public RelativeLayout cropView;
	//移动的扫描线
	public ImageView scanLine;

	@Override
    public int getLayoutId() {
        return getProxy().getLayoutResId("sn_scan_layout");
    }
	
	public int getResourceId(String resourceName) {
        return getProxy().getResourceId(resourceName);
    }
	
}
