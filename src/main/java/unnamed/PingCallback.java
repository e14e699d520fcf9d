/*
 * Callback for the ping stage: a textual result and a measured latency.
 */
package unnamed;

public interface PingCallback extends StageCallback {
    void onResult(String result);

    void onLatency(long latencyMs);
}
