package unnamed;

import java.util.List;

import org.json.JSONObject;

/**
 * Banner callback. The raw JSON is stored under the own phone number before the banner list is
 * parsed and passed on. A null result is ignored.
 */
public final class HomeBannerCallback implements Callback {
    @Override
    public final void onSuccess2(Object result) {
        JSONObject json = (JSONObject) result;
        Logger2.debug("nemo", " get banner data success" + json);
        if (json != null) {
            DesUtil.setDataJson(HeartPreferences.getInstance().getSelfPhone(), json.toString());
            List<BannerEntity> banners = HeartResponseParser.getRuleList(json);
            this.listener.setBanners(banners);
        }

    }

    @Override
    public final void onError(Throwable error) {
        Logger2.debug("nemo", " get banner data failed");
    }

    final HomeViewDelegate2 listener;
    final ScoreInfoLoader outer;

    public HomeBannerCallback(ScoreInfoLoader loader, HomeViewDelegate2 listener) {
        this.outer = loader;
        this.listener = listener;
    }
}
