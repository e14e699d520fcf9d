package unnamed;

/**
 * A pending update of the security score, kept by ScoreManager until it is dispatched.
 */
interface ScoreTask {
}
