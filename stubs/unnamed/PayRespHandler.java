// Stand-in for the WeChat pay SDK's response handler interface (wrapped under the app's own name);
// no WeChat SDK is served by a Maven registry.
package unnamed;

/**
 * Only the response callback exists; the SDK handler also receives requests.
 */
public interface PayRespHandler {
    void onPayFinish(PayResp resp);
}
