/*
 * Keeps, for each network name, a history of ad load results (time, cpm, success) that the cache
 * library persists as JSON. Entries are kept newest first, and entries older than 7 days are
 * dropped on each add. AdUnitIterator reads the latest entry, the best recent success and recent
 * failure counts to choose cpm ceilings. The loader appends results and saves them. lastSuccess
 * and lastFailed are not persisted and are rebuilt from the entries after loading.
 */
package telvozo;

import com.drabedex.utils.cache.Cacheable;
import com.drabedex.utils.cache.Persisted;
import com.drabedex.utils.cache.CacheName;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@CacheName("TelvoZoUserStats")
public class TelvoZoUserStats {
    public TelvoZoUserStats() {
    }

    @Persisted(key = "networks", type = NetworkStats.class)
    private List<NetworkStats> networks = new ArrayList<NetworkStats>();

    /**
     * Linear lookup by exact name. An unknown name appends new empty stats, so even a lookup
     * changes what the next save writes.
     */
    public NetworkStats getOrCreateNetwork(String name) {
        for (NetworkStats networkStats : networks) {
            if (name.equals(networkStats.name)) {
                return networkStats;
            }
        }
        NetworkStats newStats = new NetworkStats(name);
        networks.add(newStats);
        return newStats;
    }

    @Override
    public String toString() {
        return "TelvoZoUserStats{" +
                "networks=" + networks +
                '}';
    }

    /**
     * The copy gets its own list but holds the same NetworkStats objects, so changes inside a
     * network show up in both.
     */
    public TelvoZoUserStats(TelvoZoUserStats telvoZoUserStats) {
        networks = new ArrayList<NetworkStats>(telvoZoUserStats.networks);
    }

    @CacheName("NetworkStats")
    public static class NetworkStats {
        @Persisted(key = "entries", type = Entry.class)
        private List<Entry> entries = new ArrayList<Entry>();
        /**
         * Epoch milliseconds of the last ceiling raise. The default of 0 is older than any
         * timeout, so the first check always allows a raise.
         */
        @Persisted(key = "lastIncreaseTime")
        private long lastIncreaseTime;
        private Entry lastSuccess;
        @Persisted(key = "name")
        private String name;
        private Entry lastFailed;

        @Override
        public String toString() {
            return "NetworkStats{" +
                    "entries=" + entries +
                    ", lastIncreaseTime=" + new Date(lastIncreaseTime).toString() +
                    ", lastSuccess=" + lastSuccess +
                    ", lastFailed=" + lastFailed +
                    '}';
        }


        public void addResult(AdUnit adUnit, boolean result) {
            addEntry(new Entry(System.currentTimeMillis(), adUnit.getCpm(), result));
        }

        /**
         * Rebuilds the list with the new entry at index 0, followed by the existing entries from
         * the last 7 days (604,800,000 ms). This keeps the newest-first order that getLatestEntry
         * and countRecentFailures rely on. The new entry is kept whatever its own date.
         */
        public void addEntry(Entry entry) {
            ArrayList<Entry> list = new ArrayList<Entry>();
            list.add(entry);
            long minTime = System.currentTimeMillis() - 1000L * 60 * 60 * 24 * 7;
            for (Entry telvoZoUserStatsEntry : entries) {
                if (telvoZoUserStatsEntry.getDate() > minTime) {
                    list.add(telvoZoUserStatsEntry);
                }
            }
            entries = list;
            if (entry.isSuccess()) {
                lastSuccess = entry;
            } else {
                lastFailed = entry;
            }
        }

        @Cacheable
        public void afterDeserialize() {
            for (Entry entry : entries) {
                if (lastSuccess == null && entry.isSuccess()) {
                    lastSuccess = entry;
                } else if (lastFailed == null && !entry.isSuccess()) {
                    lastFailed = entry;
                }
            }
        }

        /**
         * Only successes within 5 days count, and a later one replaces the best only with a higher
         * cpm. Returns null when there is no such success.
         */
        public Entry getBestSuccess() {
            // Ties keep the earlier entry in the list, which is the newer one. For example,
            // successes at 1.0, 2.0 and 2.0 return the newest of the two at 2.0.
            Entry result = null;
            long bestDate = System.currentTimeMillis() - 5 * 86400000L;
            for (Entry entry : entries) {
                if (entry.isSuccess() && entry.getDate() >= bestDate && (result == null || entry.getCpm() > result.getCpm())) {
                    result = entry;
                }
            }
            return result;
        }

        /**
         * Counts failures at or below cpm, going from the newest entry back and stopping at the
         * first success or the first entry older than 5 days. A failure less than one hour
         * (3,600,000 ms) from the last counted one is skipped. For example, failures at 12:00,
         * 10:30 and 10:00, all at cpm 1.0, count 2, because 10:00 is only half an hour from 10:30.
         */
        public int countRecentFailures(double cpm) {
            long time = System.currentTimeMillis() - 5 * 86400000L;
            int counter = 0;
            long lastFailDate = 0;
            for (Entry entry : entries) {
                if (entry.isSuccess()) {
                    break;
                }
                if (entry.getDate() < time) {
                    break;
                }
                if (entry.getCpm() <= cpm && Math.abs(lastFailDate - entry.getDate()) >= 3600000) {
                    counter++;
                    lastFailDate = entry.getDate();
                }
            }
            return counter;
        }

        public NetworkStats(String network) {
            this.name = network;
        }

        /**
         * Throws on empty stats, which is why AdUnitIterator checks isEmpty first.
         */
        public Entry getLatestEntry() {
            return entries.get(0);
        }

        public List<Entry> getEntries() {
            return entries;
        }

        public boolean hasEntries() {
            return entries != null && !entries.isEmpty();
        }

        public Entry getLastSuccess() {
            return lastSuccess;
        }

        public Entry getLastFailed() {
            return lastFailed;
        }

        public boolean isEmpty() {
            return entries.isEmpty();
        }

        public void setLastIncreaseTime(long lastIncreaseTime) {
            this.lastIncreaseTime = lastIncreaseTime;
        }

        public long getLastIncreaseTime() {
            return lastIncreaseTime;
        }

        public NetworkStats() {
        }

    }

    @CacheName("Entry")
    public static class Entry {
        @Persisted(key = "date")
        public long date;
        @Persisted(key = "cpm")
        public double cpm;
        @Persisted(key = "success")
        public boolean success;

        public Entry() {
        }

        @Override
        public String toString() {
            return "Entry{" +
                    "date=" + new Date(date).toString() +
                    ", cpm=" + cpm +
                    ", success=" + success +
                    '}';
        }

        public long getDate() {
            return date;
        }

        public Entry(long date, double cpm, boolean success) {
            this.date = date;
            this.cpm = cpm;
            this.success = success;
        }

        public double getCpm() {
            return cpm;
        }

        public boolean isSuccess() {
            return success;
        }


    }
}
