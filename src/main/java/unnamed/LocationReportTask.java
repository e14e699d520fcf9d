package unnamed;

import com.baidu.location.BDLocation;

/**
 * Reports the address of each fix of this phone (HeartLocationListener's "report_safe_get_loc",
 * type 1) to the server as the own location (message 307) while a phone is logged in.
 */
public final class LocationReportTask extends EventListener {

    @Override
    public String getTaskName() {
        return "report_safe_get_loc";
    }

    @Override
    public void execute(Event event) {
        Object[] args = event.getArgs();
        if ((Integer) args[0] == 1 && !"null".equals(HeartPreferences.getInstance().getSelfPhone())) {
            String address = ((BDLocation) args[1]).getAddrStr();
            HttpClientHelper.postJson(RequestJsonBuilder.buildRequestJson(new LocateMessage(address)),
                    new EmptyCallback((byte) 0), null);
        }
    }
}
