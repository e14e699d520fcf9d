/*
 * Request for message id 63 whose body is one JSON object with the same phone, password, question
 * and answer keys as PasswordQuestionRequest; only the message id differs.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PasswordQuestionResetRequest implements MessageRequest {
    final String phone;
    final String password;
    final String problem;
    final String solution;
    public PasswordQuestionResetRequest(String phone, String password, String problem, String solution){
        this.phone = phone;
        this.password = password;
        this.problem = problem;
        this.solution = solution;
    }

    @Override
    public void writeBody(JSONArray emptyArray) throws JSONException {
        // Null fields are dropped by JSONObject.put rather than sent as JSON null.
        JSONObject item = new JSONObject();
        item.put("phone", phone);
        item.put("passWord", password);
        item.put("passWordProblem", problem);
        item.put("passWordSolution", solution);
        emptyArray.put(item);

    }

    @Override
    public int getMessageId() {
        return 63;
    }
}
