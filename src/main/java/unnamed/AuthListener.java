/*
 * Single callback that receives the ApiResponse of an auth request.
 */
package unnamed;

/**
 * Told the reply of a sign-in (auth) request.
 */
public interface AuthListener {
    void onAuthResult(ApiResponse apiResponse);
}
