/*
 * Plain holder for a phone number given at construction, with public fields for response data,
 * title, description and token.
 */
package unnamed;

import org.json.JSONObject;

public final class ApiResponse {
    private boolean loaded = false;

    public JSONObject data;

    public String phone;

    public String title;
    public String description;

    public String token;

    public ApiResponse(String phone) {
        this.phone = phone;
    }

}
