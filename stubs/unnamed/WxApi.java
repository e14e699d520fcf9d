// Stand-in for the WeChat pay SDK's API object on the paying side (wrapped under the app's own
// name). No WeChat client exists here: it reports not installed and refuses every request.
package unnamed;

public class WxApi {
    private String registeredAppId;

    public boolean registerApp(String appId) {
        registeredAppId = appId;
        // Registration always fails here, whereas the SDK can succeed.
        return false;
    }

    public boolean isInstalled() {
        return false;
    }

    public boolean isPaySupported() {
        return false;
    }

    /** Refused: nothing is sent, nothing is paid. */
    public boolean sendRequest(WxPayRequest request) {
        return false;
    }
}
