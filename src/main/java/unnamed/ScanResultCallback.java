package unnamed;

import com.soldabex.safe.module.callscan.model.entity.ScanResultEntity;

import java.util.List;

/**
 * Description: 扫描通信记录的接口回调
 */
public interface ScanResultCallback {

    /**
     * 扫描结果处理
     */
    void onResults(List<ScanResultEntity> entities);

}
