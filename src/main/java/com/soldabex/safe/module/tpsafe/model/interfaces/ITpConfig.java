/*
 * Four setting operations plus a nested enum of log-keep periods. Because the enum is stored by
 * ordinal, TWO_MONTH is 0, SIX_MONTH is 1 and PERPETUAL is 2. Reordering or inserting constants
 * would change what stored values mean, so new ones belong at the end.
 */
package com.soldabex.safe.module.tpsafe.model.interfaces;

/**
 * Settings of the third-party safety (interception) part.
 */
public interface ITpConfig {

    /**
     * How long interception logs are kept and listed. The order is stored as the ordinal.
     */
    enum InterceptLogValidity {
        /**
         * Each constant pairs a Chinese label, read by getValue, with a month count, read by
         * getMonth. For example, TWO_MONTH gives 2.
         */
        TWO_MONTH("两个月", 2),
        SIX_MONTH("六个月", 6),
        PERPETUAL("永久", 0);

        private final String value;
        /**
         * Months kept; PERPETUAL keeps everything (0 is not used as a limit).
         */
        private final int month;

        InterceptLogValidity(String value, int month) {
            this.value = value;
            this.month = month;
        }

        public int getMonth() {
            return month;
        }

        public String getValue() {
            return value;
        }
    }

    boolean isCallMarkedFunctionEnabled();

    InterceptLogValidity getInterceptLogValidity();

    void setPseudoState(boolean enabled);

    void setCellLocationChanged(boolean changed);
}
