/*
 * A time slot shown as start-end text, such as 06:00-09:00. Equality and hash use only startTime,
 * so slots sharing a start count as the same in sets and in removeAll.
 */
package unnamed;

final class TimeRange {

    String startTime;
    String endTime;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TimeRange timeRange = (TimeRange) o;
        return startTime.equals(timeRange.startTime);

    }

    @Override
    public int hashCode() {
        return startTime.hashCode();
    }

    @Override
    public String toString() {
        return startTime + "-" + endTime;
    }
}
