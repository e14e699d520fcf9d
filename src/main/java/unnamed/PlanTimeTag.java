package unnamed;

/**
 * One interval of a plan. NetworkControlRequest sends these fields as startDate and endDate.
 */
public final class PlanTimeTag {
    public long startTime;
    public long endTime;

    public PlanTimeTag() {
    }

    public String toString() {
        return "TimeInterval{startTime=" + this.startTime + ", endTime=" + this.endTime + "}";
    }
}
