/*
 * Wraps one LoggerLevel that is fixed at construction and has no accessor.
 */
package unnamed;

import com.soldabex.safe.common.logger.LoggerLevel;

final class LogLevelHolder {

    private LoggerLevel level;

    LogLevelHolder(LoggerLevel level) {
        this.level = level;
    }
}
