/*
 * Part of the local stand-in gateway (see GatewayServer): the contacts-sync token. The CardDAV side signs in
 * with the phone as user name and this token as password; issued tokens stay in "tokens" {phone, access_token}.
 */
package localserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.UUID;

final class ContactsHandlers {

    private ContactsHandlers() {}

    static void register(GatewayServer server) {
        // 60: {phone} -> [{access_token}] for a phone logged in on the sending device; 400 otherwise. A phone keeps
        // its token across calls.
        server.on(60, (envelope, body, s) -> {
            String phone = body.getJSONObject(0).optString("phone");
            JSONObject user = CoreHandlers.find(s.table("users"), "phone", phone);
            if (user == null || !user.optBoolean("loggedIn") || !user.optString("key").equals(envelope.optString("key"))) {
                throw new GatewayServer.Fault(400, "not logged in");
            }
            JSONObject token = CoreHandlers.find(s.table("tokens"), "phone", phone);
            if (token == null) {
                s.table("tokens").add(token = new JSONObject().put("phone", phone)
                        .put("access_token", UUID.randomUUID().toString().replace("-", "")));
            }
            return new JSONArray().put(new JSONObject().put("access_token", token.optString("access_token")));
        });
    }
}
