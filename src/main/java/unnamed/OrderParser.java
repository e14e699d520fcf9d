/*
 * Turns a JSON response into OrderEntity rows after ResponseParser unwraps it.
 */
package unnamed;

import com.soldabex.safe.module.addservice.OrderEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class OrderParser
{
  public static List<OrderEntity> parseOrders(JSONObject jsonObject)
  {
    ArrayList entities = null;
    ParsedResponse response = ResponseParser.parse(jsonObject);
    // Any code other than 200 returns null rather than an empty list. A missing messageBody also
    // gives null, while an empty array gives an empty list.
    if (response.code == 200)
    {
      JSONArray array = response.messageBody;
      if (array != null)
      {
        entities = new ArrayList();
        for (int i = 0; i < array.length(); i++)
        {
          JSONObject json = array.optJSONObject(i);
          // Elements that are not JSON objects are skipped, so the result can be shorter than the
          // array.
          if (json != null)
          {
            OrderEntity entity = new OrderEntity();
            // optString gives an empty string for a missing key, so these fields are not left
            // null.
            entity.name = json.optString("name");
            entity.packageName = json.optString("packageName");
            entity.imgUrl = json.optString("imgUrl");
            entity.price = json.optString("price");
            entity.buyType = json.optString("buyType");
            entity.buyCode = json.optString("buyCode");
            entity.platformUrl = json.optString("platformUrl");
            entity.provinceName = json.optString("provinceName");
            entity.city = json.optString("city");
            entity.descrition = json.optString("descrition");
            entity.type = json.optString("type");
            // Parsed rows are always plain items, which ServiceListAdapter renders with icon and
            // content rather than as headers.
            entity.isHeader = false;
            entities.add(entity);
          }
        }
      }
    }
    return entities;
  }
}
