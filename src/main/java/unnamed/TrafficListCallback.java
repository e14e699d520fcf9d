/*
 * Handles a task result that holds AppTrafficRecord entries. It collects their package names,
 * posts them as a package-list request whose reply goes to AppBigDataCallback with the same
 * binder, and hands the raw list to the binder's page.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the traffic list, then asks for per-app data for the same packages.
 */
public final class TrafficListCallback implements TaskCallback {
	final HeartDataBinder binder;

	public TrafficListCallback(HeartDataBinder heartDataBinder) {
		binder = heartDataBinder;
	}

	@Override
	public final void onSuccess(Object obj) {
		HeartDataBinder heartDataBinder = binder;
		// The result must be a non-null List of AppTrafficRecord; the casts below rely on it.
		List list = (List) obj;
		// Package names are collected in the same order as the records.
		List<String> arrayList = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			arrayList.add(((AppTrafficRecord) list.get(i)).pkgName);
		}
		HttpClientHelper.postJson(JsonRequestBuilder.buildPackageListRequest(arrayList), new AppBigDataCallback(heartDataBinder),
				null);
		// The list is shown at once. The per-app data arrives later through AppBigDataCallback.
		binder.page.showItems(list);
	}

	@Override
	public final void onError(Throwable throwable) {
		// The page gets null on failure.
		binder.page.showItems(null);
	}
}
