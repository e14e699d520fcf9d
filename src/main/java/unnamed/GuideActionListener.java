/*
 * Callback pair a guide component uses to report moving forward or finishing.
 */
package unnamed;

/**
 * Told by a guide component when the user goes on to the next guide step or ends the guide.
 */
public interface GuideActionListener {
    void onNext();

    void onFinish();
}
