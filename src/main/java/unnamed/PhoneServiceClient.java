/*
 * Builds the message-100 request string that carries one phone number.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PhoneServiceClient
{
  /**
   * Builds the request JSON for message id 100, with one object that holds the phone number.
   */
  public static String queryPhone(final String phone)
  {
    String requestJson = RequestJsonBuilder.buildRequestJson(new JsonArrayWriter()
    {
      public final void writeBody(JSONArray jsonArray) throws JSONException
      {
        // The body array gets exactly one object with the key "phone". A null phone leaves that
        // object empty, because org.json's put with null removes the key.
        JSONObject json = new JSONObject();
        json.put("phone", phone);
        jsonArray.put(json);
      }

      public final int getMessageId()
      {
        return 100;
      }
    });
    return requestJson;
  }
}
