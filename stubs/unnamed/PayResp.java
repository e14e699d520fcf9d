// Stand-in for the WeChat pay SDK's payment response (wrapped under the app's own name).
package unnamed;

public class PayResp {
    /** Command type of a payment response. */
    public static final int TYPE_PAY = 5;

    public int errCode;
    private final int type;

    public PayResp(int errCode, int type) {
        this.errCode = errCode;
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
