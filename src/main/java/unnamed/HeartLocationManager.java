package unnamed;

import com.baidu.location.LocationClient;
import com.soldabex.safe.module.heartconnect.model.HeartEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Locates this phone on request through one shared location client. HeartConnectModule registers
 * the HeartLocationListener that handles each fix; requests wait here until it takes them.
 */
public final class HeartLocationManager {
    private static HeartLocationManager instance;

    /** The shared client; HeartConnectModule sets its options at start. */
    public final LocationClient client;
    /** Entities waiting for the next fix (null entries stand for plain requests). */
    private final List<HeartEntity> pending = new ArrayList<HeartEntity>();

    private HeartLocationManager() {
        client = new LocationClient(AppHolder.getContext());
    }

    public static synchronized HeartLocationManager getInstance() {
        if (instance == null) {
            instance = new HeartLocationManager();
        }
        return instance;
    }

    /** Asks for one fix on behalf of the entity (may be null). */
    public void requestLocation(HeartEntity entity) {
        pending.add(entity);
        if (client.isStarted()) {
            client.requestLocation();
        } else {
            client.start();
        }
    }

    /** Takes the entities that waited for the fix just delivered; the client stops until the next request. */
    List<HeartEntity> takePending() {
        List<HeartEntity> entities = new ArrayList<HeartEntity>(pending);
        pending.clear();
        client.stop();
        return entities;
    }
}
