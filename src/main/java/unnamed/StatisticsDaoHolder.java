/*
 * Holds the single StatisticsDao built when the class loads; its constructor is package-private.
 */
package unnamed;

public final class StatisticsDaoHolder {
    public static final StatisticsDao statisticsDao = new StatisticsDao();

    public static StatisticsDao getInstance() {
        return statisticsDao;
    }
}
