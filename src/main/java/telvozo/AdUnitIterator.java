/*
 * Builds, once and in the constructor, the list of ad units to try for one country. For each
 * network in Network.NETWORK_ORDER it picks a cpm ceiling from the user's recent fill history or
 * the server config, then sorts all picked units by cpm, highest first. next and hasNext only walk
 * that fixed list. The constructor also writes lastIncreaseTime into the shared user stats
 * whenever it raises a ceiling.
 */
package telvozo;

import android.app.Activity;
import android.content.Context;

import com.drabedex.utils.integrity.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class AdUnitIterator implements Iterator<AdUnit> {
    public Context context;
    public TelvoZoConfig config;
    public TelvoZoUserStats stats;
    public String country;
    public ArrayList<AdUnit> available;
    /**
     * Starts at -1 so that the first call to next returns index 0.
     */
    public int position = -1;

    public AdUnitIterator(Activity context, TelvoZoConfig config, TelvoZoUserStats stats, String country) {
        this.context = context;
        this.config = config;
        this.stats = stats;
        this.country = country;
        available = new ArrayList<AdUnit>();

        for (String networkName : Network.NETWORK_ORDER) {
            // Если тип сети равен 4, интервал сокращается до 10 минут, иначе - 12 часов.
            long cacheTimeout;
            if (NetworkUtils.getNetworkType(this.context) == 4) {
                cacheTimeout = 10 * 60 * 1000L;
            } else {
                cacheTimeout = 12 * 60 * 60 * 1000L;
            }
            Network network = this.config.getNetwork(networkName);

            // Если для данной страны эта сеть заблокирована (cpm == -1) или юнитов нет, скипаем её
            if (network == null || network.getAdUnits().isEmpty() || network.isUnavailableIn(country)) {
                continue;
            }

            TelvoZoUserStats.Entry latestEntry;
            double candidate = 0;
            boolean isIncreased = false;
            TelvoZoUserStats.NetworkStats networkStats = this.stats.getOrCreateNetwork(networkName);

            // With no history, the ceiling is the country's cpm from config, falling back to the
            // DEFAULT row or to 0 when neither exists, and this counts as a raise.
            if (networkStats.isEmpty()) {
                candidate = this.config.getCountryConfig(networkName, country) != null ? this.config.getCountryConfig(networkName, country).getCpm() : 0;
                isIncreased = true;
            } else {
                latestEntry = networkStats.getLatestEntry();
                // If the newest entry is 5 days old or more (432,000,000 ms), the history is
                // ignored and the config cpm is used, as in the empty case.
                if (System.currentTimeMillis() - latestEntry.getDate() < 5 * 86400000L) {
                    TelvoZoUserStats.Entry lastSuccess = networkStats.getLastSuccess();
                    TelvoZoUserStats.Entry bestSuccess = networkStats.getBestSuccess();
                    // The latest attempt succeeded and the 5-day best is at least as high, so the
                    // ceiling is the best cpm. A raise happens only when the best equals the
                    // latest and the last raise is older than cacheTimeout. For example, best 2.0,
                    // latest 2.0 and a raise 11 minutes ago on network type 4 give a ceiling of
                    // 2.0 plus one unit above it.
                    if (bestSuccess != null && bestSuccess.getCpm() >= latestEntry.getCpm() && latestEntry.isSuccess()) {
                        candidate = bestSuccess.getCpm();
                        if (bestSuccess.getCpm() <= latestEntry.getCpm() && Math.abs(System.currentTimeMillis() - networkStats.getLastIncreaseTime()) > cacheTimeout) {
                            isIncreased = true;
                        }
                    } else if (latestEntry.isSuccess()) {
                        candidate = lastSuccess.getCpm();
                        if (Math.abs(System.currentTimeMillis() - networkStats.getLastIncreaseTime()) > cacheTimeout) {
                            isIncreased = true;
                        }
                    } else {
                        // After a failure, the ceiling drops to the first unit, in list order,
                        // cheaper than the failed cpm. The failed cpm itself is tried again once
                        // cacheTimeout has passed since the failure, or 12 hours when there were 3
                        // or more spaced failures and no cheaper unit exists.
                        int counter = networkStats.countRecentFailures(latestEntry.getCpm());
                        candidate = network.getFirstCpmBelow(latestEntry.getCpm());
                        if (counter < 3 || candidate != 0) {
                            if (Math.abs(System.currentTimeMillis() - latestEntry.getDate()) > cacheTimeout) {
                                candidate = latestEntry.getCpm();
                            }
                        } else if (Math.abs(System.currentTimeMillis() - latestEntry.getDate()) > 12 * 60 * 60 * 1000L) {
                            candidate = latestEntry.getCpm();
                        }
                    }
                } else {
                    candidate = this.config.getCountryConfig(networkName, country) != null ? this.config.getCountryConfig(networkName, country).getCpm() : 0;
                    isIncreased = true;
                }
            }

            // Storing the raise time here stops another raise for this network until cacheTimeout
            // has passed.
            if (isIncreased) {
                networkStats.setLastIncreaseTime(System.currentTimeMillis());
            }

            // Проходим по юнитам текущей сети через getAdUnits()
            List<AdUnit> adUnits = network.getAdUnits();
            // Walks the units from the end of the list backwards, adding each one priced within
            // the ceiling and stopping at the first one above it. On a raise, that first unit
            // above is added too. With units [3.0, 2.0, 1.0], a ceiling of 2.0 and a raise, it
            // adds 1.0, then 2.0, then 3.0 and stops.
            for (int i = adUnits.size() - 1; i >= 0; --i) {
                AdUnit unit = adUnits.get(i);
                if (unit.getCpm() <= candidate) {
                    available.add(unit);
                } else {
                    if (isIncreased) {
                        // При повышении добавляем еще один юнит, превышающий лимит
                        available.add(unit);
                    }
                    break;
                }
            }
        }

        if (!available.isEmpty()) {
            // Сортировка от самого выгодного CPM к самому дешевому
            Collections.sort(available, new AdUnitComparator());
        }
    }

    @Override
    public final AdUnit next() {
        // No bounds check is done here, so calling next after hasNext returns false throws
        // IndexOutOfBoundsException from ArrayList.get.
        position++;
        return available.get(position);
    }

    @Override
    public final boolean hasNext() {
        return position + 1 < available.size();
    }
}
