/*
 * Implemented by the code that drives the speed-test stages, so it hears when each stage begins
 * and how it ends.
 */
package unnamed;

/**
 * Lifecycle of one speed test stage; onFinish or onError ends the stage.
 */
public interface StageCallback {

    void onError(Exception e);

    void onFinish();

    void onStart();
}
