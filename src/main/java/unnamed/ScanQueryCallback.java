package unnamed;

import com.soldabex.safe.module.callscan.model.entity.ScanResultEntity;

import java.util.List;

import org.json.JSONObject;

final class ScanQueryCallback implements Callback {

    final ScanDataModel owner;
    final ScanResultCallback resultCallback;

    ScanQueryCallback(ScanDataModel owner, ScanResultCallback resultCallback) {
        this.owner = owner;
        this.resultCallback = resultCallback;
    }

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
