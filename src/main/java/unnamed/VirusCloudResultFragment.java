/*
 * Shows one cloud protection offer and the counts of three result categories. onViewCreated reads
 * the offer and the protect list from the arguments, binds the delegate's views, starts the icon
 * load and fills in the text. bindListeners sends clicks on the three category rows and the open
 * button to CloudProtectClickListener, which calls openCategory or hands protectList to the cloud
 * plugin through selectList.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soldabex.safe.base.databind.DataBinder;
import com.soldabex.safe.module.addservice.OrderEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class VirusCloudResultFragment extends BaseFragment<CloudResultDelegate, DataBinder> {

	/**
	 * Orders copied from the "cloud_protect_list" argument, in their original order; only
	 * OrderEntity elements are kept.
	 */
	List<OrderEntity> protectList = new ArrayList<>();
	/**
	 * Working list that CloudProtectClickListener refills from protectList just before passing it
	 * to the cloud plugin.
	 */
	List<OrderEntity> selectList = new ArrayList<>();

	@Override
	protected Class<CloudResultDelegate> getDelegateClass() {
		return CloudResultDelegate.class;
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);

		Bundle args = getArguments();
		// The arguments and the "cloud_protect" order must both be present; the order is used
		// below without a null check.
		OrderEntity order = (OrderEntity) args.getSerializable("cloud_protect");
		Serializable serializable = args.getSerializable("cloud_protect_list");
		// A missing or non-list value leaves protectList empty. Elements of any other type,
		// including null, are skipped, so a mixed list yields only its OrderEntity items.
		if (serializable != null && serializable instanceof List)
		{
			for (Object object : (List) serializable)
			{
				if (object instanceof OrderEntity)
				{
					OrderEntity protect = (OrderEntity) object;
					protectList.add(protect);
				}
			}
		}

		CloudResultDelegate delegate = this.delegate;
		// Each view is looked up by resource name through the skin proxy and kept on the delegate
		// for later use.
		delegate.trojanCountView = (TextView) delegate.get(delegate.getProxy().getId("tv_muma_size"));
		delegate.fakeAppCountView = (TextView) delegate.get(delegate.getProxy().getId("tv_soft_size"));
		delegate.whitelistCountView = (TextView) delegate.get(delegate.getProxy().getId("tv_white_size"));
		delegate.trojanLayout = (LinearLayout) delegate.get(delegate.getProxy().getId("ll_muma_virus"));
		delegate.fakeAppLayout = (LinearLayout) delegate.get(delegate.getProxy().getId("ll_soft_virus"));
		delegate.whitelistLayout = (LinearLayout) delegate.get(delegate.getProxy().getId("ll_white_list"));
		delegate.iconView = (ImageView) delegate.get(delegate.getProxy().getId("iv_common_icon"));
		delegate.summaryView = (TextView) delegate.get(delegate.getProxy().getId("tv_common_name"));
		delegate.tipView = (TextView) delegate.get(delegate.getProxy().getId("tv_common_introduce"));
		delegate.button = (Button) delegate.get(delegate.getProxy().getId("btn_common_open"));
		// The icon is requested at 40 dp square, and the returned cache key is stored on the
		// order. The key is then used to read any bitmap already cached. On a miss, the launcher
		// drawable is shown, and IconLoadCallback, which holds the icon view, is the callback
		// given to the loader.
		order.cacheKey = ImageLoader.load(order.imgUrl, DensityUtil.dpToPx(40.0F), DensityUtil.dpToPx(40.0F), new IconLoadCallback(delegate.iconView));
		Bitmap bitmap = ImageLoader.getBitmap(order.cacheKey);
		if (bitmap != null) {
			delegate.iconView.setImageBitmap(bitmap);
		} else {
			delegate.iconView.setImageDrawable(delegate.getProxy().getDrawable("ic_launcher"));
		}
		delegate.summaryView.setText(order.name);
		delegate.tipView.setText(order.descrition);
		// Fixed button label set in code, not read from the skin resources.
		delegate.button.setText("\u5f00\u542f");
		delegate.refreshCounts();
	}

	@Override
	protected void bindListeners()
	{
		super.bindListeners();

		// These must be the same four ids that CloudProtectClickListener compares against; each is
		// resolved again by name.
		delegate.setOnClickListener(new CloudProtectClickListener(VirusCloudResultFragment.this), new int[]{
				ResourceLoader.get(AppContext.getContext()).getId("ll_muma_virus"),
				ResourceLoader.get(AppContext.getContext()).getId("ll_soft_virus"), 
				ResourceLoader.get(AppContext.getContext()).getId("ll_white_list"), 
				ResourceLoader.get(AppContext.getContext()).getId("btn_common_open")});
	}

	public final void openCategory(int position) {
		// position is 0, 1 or 2, as passed by CloudProtectClickListener, and becomes the detail
		// screen's "current_item".
		IntentFactory.startIntentProvider(getActivity(), new CloudProtectIntentFactory(VirusCloudResultFragment.this, position));
	}

	public final void refresh() {
		// Needs the delegate, which is bound only after the view exists.
		delegate.refreshCounts();
	}
}
