/*
 * Parses per-app data from a JSON reply and pushes it into the traffic log page's adapter, which
 * then redraws; failures are only logged.
 */
package unnamed;

import com.soldabex.safe.module.heartconnect.model.AppBigDataEntity;

import java.util.List;

import org.json.JSONObject;

/**
 * Attaches per-app data to the traffic adapter.
 */
final class AppBigDataCallback implements Callback {
	final HeartDataBinder binder;

	AppBigDataCallback(HeartDataBinder heartDataBinder) {
		binder = heartDataBinder;
	}

	@Override
	public final void onError(Throwable throwable) {
		Logger2.debug("alder", "big data failed " + throwable.getMessage());
	}

	@Override
	public final void onSuccess2(Object obj) {
		// The cast assumes the reply is a JSONObject; any other type throws ClassCastException
		// here.
		List<AppBigDataEntity> list = HeartResponseParser.getAppBigDataList((JSONObject) obj);
		// An empty result keeps any entries the adapter already has.
		if (list.size() > 0) {
			TrafficLogDelegate trafficlogdelegate = binder.page;
			// The adapter may not exist yet. In that case the data is dropped, not cached.
			if (trafficlogdelegate.logAdapter != null) {
				TrafficAppsAdapter logAdapter = trafficlogdelegate.logAdapter;
				// The adapter's list reference is replaced outright, not merged, so its previous
				// entries are discarded.
				logAdapter.usageEntries = list;
				logAdapter.notifyDataSetChanged();
			}
		}
	}
}
