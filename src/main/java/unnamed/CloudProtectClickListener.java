/*
 * Routes clicks on the cloud result screen by view id. The three category rows open the detail
 * screen through the fragment, and the open button hands the protected orders to the cloud plugin.
 */
package unnamed;

import android.view.View;

final class CloudProtectClickListener implements View.OnClickListener{

	final VirusCloudResultFragment fragment;

	CloudProtectClickListener(VirusCloudResultFragment f){
		fragment = f;
	}

	@Override
	public void onClick(View v)
	{
		final int id = v.getId();
		final com.soldabex.safe.theme.skin.SkinProxy loader = ResourceLoader.get(AppContext.getContext());
		// Ids are resolved by resource name through the skin loader on every click, and the
		// results must match the ids registered in VirusCloudResultFragment.bindListeners; the
		// rows map to tabs 0, 1 and 2.
		if (id == loader.getId("ll_muma_virus")) {
			fragment.openCategory(0);
		} else if (id == loader.getId("ll_soft_virus")) {
			fragment.openCategory(1);
		} else if (id == loader.getId("ll_white_list")) {
			fragment.openCategory(2);
		} else if (id == loader.getId("btn_common_open")) {
			// selectList is refilled from protectList, so every protected order is sent. When no
			// "cloud" plugin is found, a toast is shown instead.
			fragment.selectList.clear();
			fragment.selectList.addAll(fragment.protectList);
			PluginHandler pluginHandler = PluginFinder.findPlugin("cloud");
			if (pluginHandler == null) {
				ToastManager.getInstance().showMessage(ResourceUtil.getString("rq_mark_number_function_not_provide"));
			} else {
				pluginHandler.invoke("cloud_service", fragment.selectList, fragment.getActivity());
			}
		}
	}
}
