/*
 * Entry points for two network operations: querying orders for a request string through
 * OrderQueryCallback, and uploading a list of files in sequence through a ScanQueue whose first
 * upload starts before startScan returns.
 */
package unnamed;

import java.util.List;

public final class VirusApi {

    // 查询订单
    public static void queryOrders(String request, ResultCallback<Object[]> callback) {
        HttpHelper.requestJson(PhoneServiceClient.queryPhone(request), new OrderQueryCallback(callback));
    }

    // 逐个上报文件
    public static ScanHandle startScan(List<VirusAppEntity> pending, ResultCallback<Void> callback) {
        final ScanQueue queue = new ScanQueue(pending, callback);
        queue.scanNext();
        return queue;
    }
}
