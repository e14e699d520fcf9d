/*
 * One animation sample for the credit dial: SesameCreditEvaluator reads start values from one
 * frame and end values from another, and writes angle and score into a new frame.
 */
package unnamed;

public final class CreditAnimFrame{

    /**
     * 刻度尺的起始角度
     */
    public float startAngle;
    float endAngle;

    float startScore;
    float endScore;

    /** 当前帧的角度*/
    public float angle;

    /**
     * 当前帧的积分值
     */
    public int score;
}
