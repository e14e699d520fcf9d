package unnamed;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.soldabex.safe.module.heartconnect.model.HeartEntity;

import java.util.List;

/**
 * Handles the fixes of HeartLocationManager's shared client. Each fix is posted as
 * "report_safe_get_loc" with args [type, BDLocation]: type 1 when an address was found, 2 for
 * coordinates only, 0 for a failure. A request made for a connected person's location request
 * (push 10) is answered to the server with message 31; one made for the own entry stores the own
 * location and posts "heart_address".
 */
public final class HeartLocationListener implements BDLocationListener {

    @Override
    public void onReceiveLocation(BDLocation location) {
        List<HeartEntity> entities = HeartLocationManager.getInstance().takePending();
        boolean hasFix = location != null && location.hasFix();
        int type = !hasFix ? 0 : (location.getAddrStr() != null && location.getAddrStr().length() > 0 ? 1 : 2);

        Event event = new Event("report_safe_get_loc");
        event.data = new Object[]{type, location};
        EventBusHolder.getInstance().post(event);

        String selfPhone = HeartPreferences.getInstance().getSelfPhone();
        for (HeartEntity entity : entities) {
            if (entity == null || !hasFix) {
                continue;
            }
            if (entity.isOwn) {
                entity.setLatitude(location.getLatitude());
                entity.setLongitude(location.getLongitude());
                LocationCacheHelper.open(selfPhone);
                LocationCacheHelper.saveLocation(selfPhone, location.getLatitude(), location.getLongitude());
                Event address = new Event("heart_address");
                address.data = new Object[]{entity};
                EventBusHolder.getInstance().post(address);
            } else if (entity.getFollowPhone() != null && !"null".equals(selfPhone)) {
                // Answers the connected person's location request.
                String text = type == 1 ? location.getAddrStr()
                        : "经度：" + location.getLongitude() + " 纬度：" + location.getLatitude();
                HttpClientHelper.postJson(RequestJsonBuilder.buildRequestJson(new LocationTargetRequest(selfPhone,
                        entity.getFollowPhone(), "3", System.currentTimeMillis(), type == 1 ? location.getAddrStr() : "",
                        text, location.getLongitude(), location.getLatitude())), new EmptyCallback((byte) 0), null);
            }
        }
    }
}
