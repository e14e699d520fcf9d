/*
 * VirusDbUpdateChecker calls onError from inside its task and onResult from its broadcast
 * receiver.
 */
package unnamed;

/**
 * Outcome of a virus database update: result 0 already current, 1 updated, 2 failed; error 1 no
 * network, 4 failure.
 */
public interface UpdateListener {

    void onResult(int result);

    void onError(int error);
}
