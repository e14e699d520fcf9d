/*
 * Request body for message id 61: one JSON object with the phone, password, security question and
 * answer, appended to the array the caller passes in.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PasswordQuestionRequest implements MessageRequest {
    final String phone;
    final String password;
    final String problem;
    final String solution;
    public PasswordQuestionRequest(String phone, String password, String problem, String solution){
        this.phone = phone;
        this.password = password;
        this.problem = problem;
        this.solution = solution;
    }

    @Override
    public void writeBody(JSONArray emptyArray) throws JSONException {
        // With org.json a null field is left out of the object instead of written as null.
        JSONObject item = new JSONObject();
        item.put("phone", phone);
        item.put("passWord", password);
        item.put("passWordProblem", problem);
        item.put("passWordSolution", solution);
        emptyArray.put(item);

    }

    @Override
    public int getMessageId() {
        return 61;
    }
}
