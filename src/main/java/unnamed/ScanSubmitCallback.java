package unnamed;

import com.soldabex.safe.module.callscan.model.entity.ScanResultEntity;

import java.util.List;

import org.json.JSONObject;

/**
 * Description: 扫描号码结果的回调
 */
public final class ScanSubmitCallback implements Callback {

    final ScanDataModel owner;
    final ScanResultCallback resultCallback;

    public ScanSubmitCallback(ScanDataModel owner, ScanResultCallback resultCallback) {
        this.owner = owner;
        this.resultCallback = resultCallback;
    }

    /**
     * Passes the parsed results on. Receivers get null both for an empty or non-200 reply and,
     * through onError, for a failed request.
     */
    @Override
    public void onSuccess2(Object response) {
        List<ScanResultEntity> resultEntities =
                ScanResultParser.parseScanResults((JSONObject) response);
        resultCallback.onResults(resultEntities);
    }

    @Override
    public void onError(Throwable e) {
        resultCallback.onResults(null);
    }
};
