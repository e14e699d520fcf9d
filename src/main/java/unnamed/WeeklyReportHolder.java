/*
 * Creates the single WeeklyReportManager when this class is first initialized.
 */
package unnamed;

final class WeeklyReportHolder {
    // 保证全局只有一个manager
    static WeeklyReportManager INSTANCE = null;

    static {
        INSTANCE = new WeeklyReportManager();
    }
}
