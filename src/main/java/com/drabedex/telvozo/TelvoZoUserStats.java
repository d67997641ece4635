/*
 * Keeps each network's history of ad load results, newest first, together with the time of the
 * last cpm reload. AdUnitIterator reads it to choose units and TelvoZo.recordResult adds to it;
 * lastSuccess and lastFailed are not persisted and are rebuilt by afterDeserialize. The time
 * constants are in milliseconds.
 */
package com.drabedex.telvozo;

import com.drabedex.utils.cache.Cacheable;
import com.drabedex.utils.cache.Persisted;
import com.drabedex.utils.cache.PersistedClass;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@PersistedClass(name = "TelvoZoUserStats")
public class TelvoZoUserStats
{
    public static final long FIVE_DAYS   = 5 * 24 * 60 * 60 * 1000;
    static final long WEEK               = 7 * 24 * 60 * 60 * 1000;
    static final long HOUR               = 60 * 60 * 1000;
    static final long HALF_OF_DAY        = 12 * 60 * 60 * 1000;

    @Persisted(key = "networks", type = NetworkStats.class)
    private List<NetworkStats> networks = new ArrayList<NetworkStats>();

    /**
     * Creates and registers stats for an unknown name, so the result is never null and later
     * changes to it are kept.
     */
    public final NetworkStats getNetworkStats(String networkName)
    {
        for (NetworkStats stats : networks) {
            if(networkName.equals(stats.name)) {
                return stats;
            }
        }
        NetworkStats stats = new NetworkStats(networkName);
        networks.add(stats);
        return stats;
    }

    @Override
    public String toString() {
        return "TelvoZoUserStats{" +
                "networks=" + networks +
                '}';
    }

    @PersistedClass(name = "NetworkStats")
    public static final class NetworkStats
    {
        @Persisted(key = "name")
        String name;
        @Persisted(key = "entries", type = Entry.class)
        List<Entry> entries = new ArrayList<Entry>();
        @Persisted(key = "lastIncreaseTime")
        long lastIncreaseTime;

        Entry lastSuccess, lastFailed;

        public NetworkStats() { }
        public NetworkStats(String networkName) {
            name = networkName;
        }

        /**
         * Because entries are newest-first, the first success and first failure found are the most
         * recent of each; either stays null when no such entry exists.
         */
        @Cacheable
        public final void afterDeserialize() {
            for (Entry entry : entries)
            {
                if(lastSuccess == null && entry.success)
                {
                    lastSuccess = entry;
                } else if (lastFailed == null && !entry.success) {
                    lastFailed = entry;
                }
            }
        }

        public final boolean hasNoEntries() {
            return entries.isEmpty();
        }

        /**
         * Throws on an empty list, so check hasNoEntries first.
         */
        public final Entry getLatestEntry() {
            return entries.get(0);
        }

        /**
         * Walks from the newest entry and stops at the first success or at an entry older than
         * five days. It counts failures at or below currentCpm, each at least an hour from the
         * last counted one; lastEntry starts at 0 so the first qualifies. Example: failures at
         * 11:15, 10:30 and 10:00 count 11:15, skip 10:30 (45 minutes), count 10:00 (75 minutes),
         * giving 2.
         */
        public final int countRecentIncreases(double currentCpm) {
            long minTime = System.currentTimeMillis() - TelvoZoUserStats.FIVE_DAYS;
            long lastEntry = 0;
            int count = 0;
            for (Entry entry : entries) {
                if(entry.success) {
                    break;
                } else if(entry.date < minTime) {
                    break;
                } else {
                    if(entry.cpm <= currentCpm && Math.abs(lastEntry - entry.date) >= TelvoZoUserStats.HOUR) {
                        count++;
                        lastEntry = entry.date;
                    }
                }
            }
            return count;
        }

        @Override
        public final String toString() {
            return "NetworkStats{" +
                    "entries=" + entries +
                    ", lastIncreaseTime=" + new Date(lastIncreaseTime).toString() +
                    ", lastSuccess=" + lastSuccess +
                    ", lastFailed=" + lastFailed +
                    '}';
        }
    }

    @PersistedClass(name = "Entry")
    public static final class Entry
    {
        /**
         * Epoch milliseconds, as taken from System.currentTimeMillis in recordResult.
         */
        @Persisted(key = "date")
        public long   date;
        @Persisted(key = "cpm")
        public double cpm;
        @Persisted(key = "success")
        public boolean success;

        public Entry() { }
        public Entry(long date, double cpm, boolean success) {
            this.date = date;
            this.cpm = cpm;
            this.success = success;
        }

        @Override
        public final String toString() {
            return "Entry{" +
                    "date=" + new Date(date).toString() +
                    ", cpm=" + cpm +
                    ", success=" + success +
                    '}';
        }
    }
}
