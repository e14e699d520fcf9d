/*
 * Handles the reply to a banner data request. A failure only writes a debug log line. A success
 * logs the JSON, stores its text under the user's own phone number, parses it into banner entries
 * and gives them to the page to display.
 */
package unnamed;

import java.util.List;

import org.json.JSONObject;

public final class ConnectionBannerCallback implements Callback {
	 final HeartConnectPageBinder binder;
     final ConnectionPage page;

	 public ConnectionBannerCallback(HeartConnectPageBinder heartconnectpagebinder, ConnectionPage connectionPage) {
	         super();
	         binder = heartconnectpagebinder;
	         page = connectionPage;
	 }

	 @Override
	 public final void onError(Throwable throwable) {
	    Logger2.debug("birch", " get banner data failed");
	 }

	 @Override
	 public final void onSuccess(Object obj) {
	    // The cast assumes the reply is always a JSONObject; any other type throws before anything
	    // is stored or shown.
	    JSONObject jsonobject = (JSONObject)obj;
	    Logger2.debug("birch", (new StringBuilder(" get banner data success")).append(jsonobject).toString());
	    BannerDataStore.saveBannerJson(HeartPreferences.getInstance().getSelfPhone(), jsonobject.toString());
	    List<BannerEntity> banners = HeartResponseParser.getRuleList(jsonobject);
	    page.setBannerData(banners);
	 }

}
