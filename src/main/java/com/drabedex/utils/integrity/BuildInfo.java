/*
 * Holds a build timestamp in epoch milliseconds and a trial length in days.
 */
package com.drabedex.utils.integrity;

public final class BuildInfo {
        /**
         * Timestamp in epoch milliseconds
         */
        public long timestamp = 1562839200000L;
        public int trialDays  = 15;
}
