/*
 * Turns server JSON into traffic data. parseRestInfo builds a package usage entity with
 * per-package details. parseRecommendList builds recommended package entries. parseScanResult
 * saves the number and text to which a query SMS should be sent. Each one checks the response code
 * and reads only from messageBody, returning null or false when the code or body is not usable.
 */
package unnamed;

import android.text.TextUtils;

import com.soldabex.safe.common.utils.DateFormatUtil;
import com.soldabex.safe.module.cellular.CellularPackageDetailEntity;
import com.soldabex.safe.module.cellular.CellularPackageRestInfoEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CellularResponseParser {

    /**
     * 解析服务端返回的结果
     * @param resp 服务端返回的json
     * @return 套餐内容
     */
    public static CellularPackageRestInfoEntity parseRestInfo(JSONObject resp) {
        CellularPackageRestInfoEntity restInfo = null;
        Response response = ResponseParser.parseSingle(resp);
        // Both 404 and 500 come back as an entity carrying 404 and the server message, so callers
        // test a single code. Any code other than 404, 500 and 200 returns null.
        if (response.code == 404 || response.code == 500) {
            restInfo = new CellularPackageRestInfoEntity(404, response.msg);
        } else if (response.code == 200) {
            JSONArray msgBody;
            JSONObject item;
            if ((msgBody = response.messageBody) != null && (item = msgBody.optJSONObject(0)) != null) {
                try {
                    CellularPackageRestInfoEntity parsed = new CellularPackageRestInfoEntity();
                    parsed.phone = item.optString("phone");
                    parsed.queryDate = item.optLong("queryDate");
                    // Amounts arrive as decimal strings, are multiplied by 1024 and truncated:
                    // "1.5" becomes 1536. A missing total, used or history value defaults to "0".
                    parsed.total = (long) (Float.parseFloat(item.optString("allFlow", "0")) * 1024);
                    parsed.used = (long) (Float.parseFloat(item.optString("useFlow", "0")) * 1024);
                    parsed.usedDailyHistory = (long) (Float.parseFloat(item.optString("dailyUsedHistory", "0")) * 1024);

                    JSONArray productArray = item.optJSONArray("productArray");
                    if (productArray != null) {
                        for (int i = 0; i < productArray.length(); i ++) {
                            JSONObject productItem = productArray.optJSONObject(i);
                            // Only product entries whose elemType is 3 become detail rows; all
                            // others are skipped.
                            if (productItem.optInt("elemType") == 3) {
                                CellularPackageDetailEntity detail = new CellularPackageDetailEntity();
                                detail.additionInfo = productItem.optString("addupItemName");
                                detail.packageName = productItem.optString("feePolicyName");
                                detail.packageId = productItem.optString("feePolicyId");
                                // These two keys have no default, so a missing value makes
                                // parseFloat throw. The catch below then drops the whole result
                                // and null is returned. A null product entry ends the same way.
                                detail.used = (long) (Float.parseFloat(productItem.optString("xUsedValue")) * 1024);
                                detail.rest = (long) (Float.parseFloat(productItem.optString("xCanuseValue")) * 1024);
                                // total is used plus rest, so a row with zero used, zero rest and
                                // zero exceeded is dropped by the check below.
                                detail.total = detail.used + detail.rest;
                                detail.exceeded = (long) (Float.parseFloat(productItem.optString("xExceedValue", "0")) * 1024);
                                if (detail.total + detail.used + detail.rest + detail.exceeded == 0) {
                                    // 各项额度全为0的套餐不计入
                                    continue;
                                }
                                parsed.detailList.add(detail);

                                // cycleId defaults to a 14-digit string. A 6-digit value is read
                                // with yyyyMM, and any other length with yyyyMMddHHmmss. The
                                // detail is already in the list, so the date is set on that same
                                // object, and a null date gives 0.
                                String expireDateStr = productItem.optString("cycleId", "19000101000000");
                                String dateFormat = "yyyyMMddHHmmss";
                                if (expireDateStr.length() == 6) {
                                    dateFormat = "yyyyMM";
                                }
                                Date expireDate = DateFormatUtil.a(expireDateStr, dateFormat);
                                detail.expireDate = expireDate == null ? 0 : expireDate.getTime();
                            }
                        }
                    }
                    // Called once, after the product loop has filled detailList.
                    parsed.calcRest();
                    restInfo = parsed;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return restInfo;
    }

    public static List<RecommendPackage> parseRecommendList(JSONObject jsonObject) {
        List<RecommendPackage> packageList = null;
        Response response = ResponseParser.parse(jsonObject);
        if (response.code == 200) {
            JSONArray msgBody;
            if ((msgBody = response.messageBody) != null) {
                // An empty body gives an empty list; null is returned only for a non-200 code or a
                // missing body.
                packageList = new ArrayList<>(msgBody.length());
                for (int i = 0; i < msgBody.length(); i++) {
                    JSONObject item = msgBody.optJSONObject(i);
                    RecommendPackage packageItem = new RecommendPackage();
                    packageItem.name = item.optString("name");
                    packageItem.price = (float) item.optDouble("price", 0);
                    // flowSize is multiplied by 1024 and then formatted to text, replacing
                    // RecommendPackage's default.
                    packageItem.flowSize = ByteSizeFormatter.formatBytesRounded(
                            item.optLong("flowSize", 0) * 1024);
                    packageList.add(packageItem);
                }
            }
        }
        return packageList;
    }

    public static boolean parseScanResult(JSONObject jsonObject) {
        boolean success = false;
        Response response = ResponseParser.parse(jsonObject);
        if (response.code == 200) {
            JSONArray msgBody;
            if ((msgBody = response.messageBody) != null) {
                JSONObject item = msgBody.optJSONObject(0);
                if (item != null) {
                    // Number and text are stored even when empty, and success is true only when
                    // both are non-empty, since optString yields "" for a missing key.
                    // SmsTrafficHelper.querySmsTraffic later reads both values to send the query
                    // SMS.
                    String number = item.optString("scanNumber");
                    AppSettings.setTrafficQueryNumber(number);
                    String content = item.optString("scanSMS");
                    AppSettings.setTrafficQueryCode(content);
                    success = !TextUtils.isEmpty(number) && !TextUtils.isEmpty(content);
                }
            }
        }
        return success;
    }
}
