/*
 * Turns JSON server replies into entity objects for balance, traffic and sign-in data. Each method
 * first hands the raw object to ResponseParser and goes on only when the code is 200 and the
 * message body is present. It then takes the first element of that body array and copies named
 * fields into a new entity. Any other code, a missing body or first element, or an exception while
 * reading ends in a null return, so callers must check for null.
 */
package unnamed;

import com.soldabex.safe.home.main.unicom_ln.current.entity.BalanceSelectEntity;
import com.soldabex.safe.home.main.unicom_ln.current.entity.TrafficCalibrationEntity;
import com.soldabex.safe.home.main.unicom_ln.score.entities.UserSignEntity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class EntityParser {
    public static BalanceSelectEntity parseBalanceSelect(JSONObject jsonObject) {
        Response response = ResponseParser.parse(jsonObject);

        BalanceSelectEntity entity;
        if (response.code == 200 && response.messageBody != null) {
            entity = new BalanceSelectEntity();
            // optJSONObject(0) yields null when the body array is empty or its first entry is not
            // an object, and any later array entries are ignored.
            JSONObject messageBody = response.messageBody.optJSONObject(0);
            try {
                // getJSONObject throws when BillDetail is missing or is not an object, and the
                // catch turns that into a null result rather than a partly filled entity.
                JSONObject billDetail = messageBody.getJSONObject("BillDetail");
                if (messageBody != null) {
                    // optString falls back to a default string for an absent key, so a BillDetail
                    // that lacks one field still produces an entity.
                    entity.setRealTimeBill(billDetail.optString("realTimeBill"));
                    entity.setCredit(billDetail.optString("credit"));
                    entity.setBalanceBill(billDetail.optString("balanceBill"));
                    entity.setStopCallBill(billDetail.optString("stopCallBill"));
                    // Status is read from the message body itself, one level above BillDetail.
                    entity.setStatus(messageBody.optString("Status"));
                } else {
                    entity = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                entity = null;
            }
        } else {
            entity = null;
        }

        return entity;
    }

    public static TrafficCalibrationEntity parseTrafficCalibration(JSONObject jsonObject) {
        Response result = ResponseParser.parse(jsonObject);
        TrafficCalibrationEntity entity;
        if (result.code == 200 && result.messageBody != null) {
            entity = new TrafficCalibrationEntity();
            JSONObject messageBody = result.messageBody.optJSONObject(0);
            try {
                // Traffic figures sit under the GPRS object, and a missing GPRS object throws and
                // leads to null.
                JSONObject GPRSInfo = messageBody.getJSONObject("GPRS");
                if (messageBody != null) {
                    entity.setTotal(GPRSInfo.optString("total"));
                    // The unused amount is read from the key unuse.
                    entity.setUnused(GPRSInfo.optString("unuse"));
                    entity.setUsed(GPRSInfo.optString("used"));
                    entity.setUsedflag(GPRSInfo.optString("usedflag"));
                    // As in the balance parser, Status comes from the message body, beside GPRS
                    // rather than inside it.
                    entity.setStatus(messageBody.optString("Status"));
                } else {
                    entity = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
                entity = null;
            }
        } else {
            entity = null;
        }

        return entity;
    }

    public static UserSignEntity parseUserSign(JSONObject jsonObject) {
        Response response = ResponseParser.parse(jsonObject);

        UserSignEntity entity;
        if (response.code == 200 && response.messageBody != null) {
            entity = new UserSignEntity();
            JSONObject messageBody = response.messageBody.optJSONObject(0);
            // A missing first element is checked before any field is read, so that case returns
            // null without an exception.
            if (messageBody != null) {
                try {
                    // optInt returns 0 for an absent or non-numeric value, so a missing field
                    // looks the same as a real zero.
                    entity.setStatus(messageBody.optInt("status"));
                    entity.setSum(messageBody.optInt("sum"));
                    entity.setSort(messageBody.optInt("sort"));
                    entity.setScore(messageBody.optInt("score"));
                    entity.setType(messageBody.optInt("type"));
                    entity.setDescribe(messageBody.optString("describe"));
                } catch (Exception e) {
                    e.printStackTrace();
                    entity = null;
                }
            } else {
                entity = null;
            }
        } else {
            entity = null;
        }

        return entity;
    }

    /**
     * Fills the same UserSignEntity type as parseUserSign but with a different field set:
     * continueDate and nextScore are read here, while sort, score and describe are not set.
     */
    public static UserSignEntity parseUserSignDetail(JSONObject jsonObject) {
        Response response = ResponseParser.parse(jsonObject);

        UserSignEntity entity;
        if (response.code == 200 && response.messageBody != null) {
            entity = new UserSignEntity();
            JSONObject messageBody = response.messageBody.optJSONObject(0);
            if (messageBody != null) {
                try {
                    entity.setStatus(messageBody.optInt("status"));
                    entity.setSum(messageBody.optInt("sum"));
                    entity.setContinueDate(messageBody.optInt("continueDate"));
                    entity.setNextScore(messageBody.optInt("nextScore"));
                    entity.setType(messageBody.optInt("type"));
                } catch (Exception e) {
                    e.printStackTrace();
                    entity = null;
                }
            } else {
                entity = null;
            }
        } else {
            entity = null;
        }

        return entity;
    }
}
