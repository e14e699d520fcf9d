/*
 * Plain data holder for one value range from minValue to maxValue, with a description, a color and
 * a text color flag. All fields are public and mutable. No constructor sets customText, so it
 * stays null until a caller assigns it.
 */
package unnamed;

/**
 * 分段数据信息对象
 */
public final class Segment {

    public String customText;
    /**
     * 固定描述
     */
    public String descriptionText;
    /**
     * 当前段的颜色
     */
    public int color;
    /**
     * 当前段的数字
     */
    public float minValue, maxValue;

    public int textColorFlag;
    
    /**
     * textColorFlag keeps its default of 0 with this constructor.
     */
    public Segment(float min, float max, String descriptionText, int color) {
        this.minValue = min;
        this.maxValue = max;
        this.descriptionText = descriptionText;
        this.color = color;
        
    }
    
    /**
     * Argument order differs from the four-argument constructor: textColorFlag comes before color,
     * and color is last.
     */
    public Segment(float min, float max, String descriptionText,int textColorFlag, int color) {
        this.minValue = min;
        this.maxValue = max;
        this.descriptionText = descriptionText;
        this.color = color;
        this.textColorFlag = textColorFlag;
    }


    @Override
    public String toString() {
        // Lists every field, including a null customText shown as "null".
        return "Segment [customText=" + customText + ", descriptionText="
                + descriptionText + ", color=" + color + ", minValue="
                + minValue + ", maxValue=" + maxValue + ", textColorFlag="
                + textColorFlag + "]";
    }
    
}
