package unnamed;

import com.soldabex.safe.common.phone.call.entity.CallLogEntity;

import java.util.List;

public final class CallLogPayloads {

    /**
     * Builds the request JSON from the given call logs and type, using CallLogPayloadWriter.
     */
    public static String buildCallLogPayload(List<CallLogEntity> entities, String type) {
        return RequestJsonBuilder.buildRequestJson(new CallLogPayloadWriter(entities, type));
    }
}
