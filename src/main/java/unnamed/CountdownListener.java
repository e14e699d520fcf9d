package unnamed;

/**
 * Receives the countdown events of ScanCountdown.
 */
public interface CountdownListener {

    /**
     * 倒计时执行中
     *
     * @param millisUntilFinished 剩余毫秒数
     */
    void onTick(long millisUntilFinished);

    /**
     * 倒计时结束
     */
    void onFinish();
}
