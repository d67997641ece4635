/*
 * Builds, in the constructor, the ordered list of ad units to try for one country: admob units
 * chosen from the user's past cpm results, then at most one facebook unit, all sorted by cpm from
 * highest to lowest. Callers then walk the list with hasNext and next, which share the index
 * field. The choice reads the shared TelvoZoConfig and TelvoZoUserStats and also writes to them:
 * admob lastIncreaseTime is stamped on a reload and the chosen facebook unit's cpm is overwritten.
 * A fast connection waits 10 minutes before a retry or reload, a slower one 12 hours.
 */
package com.drabedex.telvozo;

import android.content.Context;
import androidx.annotation.NonNull;

import com.drabedex.utils.integrity.NetworkUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public final class AdUnitIterator implements Iterator<AdUnit>
{
    TelvoZoConfig config;
    List<AdUnit> adUnits;
    private Context context;
    TelvoZoUserStats userStats;
    private String country;

    /**
     * Starts at -1 so that the first nextAdUnit call moves to position 0 and hasNext compares
     * index + 1 with the size.
     */
    public int index = -1;

    public AdUnitIterator(Context context, TelvoZoConfig adsCpmConfig, TelvoZoUserStats adsUserStats, String country) {
        this.context     = context;
        this.config      = adsCpmConfig;
        this.userStats   = adsUserStats;
        this.country     = country;

        boolean fastConnection = NetworkUtils.getConnectionType(this.context) == NetworkUtils.ConnectionType.FAST_CONNECTION;
        // Waiting window in milliseconds, 600000 on a fast connection and 43200000 otherwise, used
        // for retry and reload timing in both networks.
        final long adUnitTimeOut = fastConnection ? 10 * 60 * 1000 : 12 * 60 * 60 * 1000;

        this.adUnits = new ArrayList<AdUnit>();

        // Admob units are added first, but the later sort decides the final order, so where
        // facebook lands depends only on its cpm.
        loadAdUnits(adUnitTimeOut);

        Network fbNetwork = config.getNetwork("facebook");
        // A country counts as blocked only through its own entry with cpm -1; the DEFAULT entry
        // never blocks.
        if(fbNetwork != null && !fbNetwork.adUnits.isEmpty() && !fbNetwork.isBlocked(country))
        {
            AdUnit adUnit = null;
            TelvoZoUserStats.NetworkStats fbStats = adsUserStats.getNetworkStats("facebook");
            if(fbStats != null && !fbStats.hasNoEntries())
            {
                TelvoZoUserStats.Entry latestEntry = fbStats.getLatestEntry();
                // The first facebook unit is tried when the newest result succeeded or is at least
                // five days old.
                if(System.currentTimeMillis() - latestEntry.date >= TelvoZoUserStats.FIVE_DAYS || latestEntry.success)
                {
                    adUnit = fbNetwork.adUnits.get(0);
                } else
                {
                    // The argument is compared with entry cpm values, so this counts recent
                    // failures with cpm at most 10, spaced an hour or more apart and newer than
                    // the last success; three or more stretch the wait to half a day, fewer use
                    // adUnitTimeOut.
                    if(fbStats.countRecentIncreases(10) >= 3)
                    {
                        if(Math.abs(System.currentTimeMillis() - fbStats.lastFailed.date) > TelvoZoUserStats.HALF_OF_DAY)
                        {
                            // sledeci put pokusaj da pokazes facebook ad
                            // ako je prosle vise od pola dana od poslednjeg neuspela
                            adUnit = fbNetwork.adUnits.get(0);
                        }
                    } else
                    {
                        if(Math.abs(System.currentTimeMillis() - fbStats.lastFailed.date) > adUnitTimeOut)
                        {
                            // sledeci put pokusaj da pokazes facebook ad
                            // ako je prosle vise od adUnitTimeOut od poslednjeg neuspela
                            adUnit = fbNetwork.adUnits.get(0);
                        }
                    }
                }
            } else {
                // No facebook history yet, so it is tried at once.
                adUnit = fbNetwork.adUnits.get(0);
            }

            if(adUnit != null) {
                // The unit takes the country cpm, else the DEFAULT cpm, else 0, so it can be
                // ranked against the admob units; this writes into the unit object held by the
                // config.
                adUnit.cpm = fbNetwork.getCpm(country);
                adUnits.add(adUnit);
            }
        }

        if(!adUnits.isEmpty()) {
            // Sorts in place by descending cpm; Collections.sort is stable, so ties keep admob
            // units before facebook. Example: admob 2.0 and 1.0 plus facebook 1.5 give 2.0, 1.5,
            // 1.0.
            Collections.sort(adUnits, new Comparator<AdUnit>() {
                @Override
                public final int compare(AdUnit a, AdUnit b) {
                    return Double.compare(b.cpm, a.cpm);
                }
            });
        }
    }

    @NonNull
    private void loadAdUnits(long adUnitTimeOut) {
        Network admobNetwork = config.getNetwork("admob");
        if(admobNetwork != null && !admobNetwork.adUnits.isEmpty() && !admobNetwork.isBlocked(country))
        {
            boolean needReload = false;
            double tempMaxCpm  = 0;
            TelvoZoUserStats.NetworkStats admobStats = userStats.getNetworkStats("admob");
            // getNetworkStats creates an empty entry when none exists, so admobStats is never null
            // here.
            if(admobStats.hasNoEntries()) {
                // nema prethodnih reloada
                needReload = true;
                // uzmi cpm iz servera
                tempMaxCpm = getCountryConfig("admob") != null ? getCountryConfig("admob").cpm : 0;
            } else {
                TelvoZoUserStats.Entry latestEntry = admobStats.getLatestEntry();
                if(System.currentTimeMillis() - latestEntry.date >= TelvoZoUserStats.FIVE_DAYS)
                {
                    // ako je proteklo vise od 5 dana od poslednjeg reloada, moramo da osvezimo
                    needReload = true;
                    // uzmi cpm iz servera
                    tempMaxCpm = getCountryConfig("admob") != null ? getCountryConfig("admob").cpm : 0;
                } else
                {
                    TelvoZoUserStats.Entry bestEntry = null;
                    // pronadji najbolji cpm u poslednjih 5 dana
                    long minTime = System.currentTimeMillis() - TelvoZoUserStats.FIVE_DAYS;
                    for (TelvoZoUserStats.Entry entry : admobStats.entries) {
                        // Only successful entries dated within five days count, and a later one
                        // replaces the current best only with a higher cpm.
                        if(entry.success && entry.date >= minTime && (bestEntry == null || entry.cpm > bestEntry.cpm)) {
                            bestEntry = entry;
                        }
                    }

                    // The latest result succeeded and the best successful cpm of the last five
                    // days is at least as high.
                    if(bestEntry != null && bestEntry.cpm >= latestEntry.cpm && latestEntry.success)
                    {
                        tempMaxCpm = bestEntry.cpm;
                        // A higher earlier success keeps the ceiling there without reloading; an
                        // equal one allows a reload one step up once adUnitTimeOut has passed
                        // since lastIncreaseTime.
                        if(bestEntry.cpm > latestEntry.cpm) {
                            needReload = false;
                        } else if(Math.abs(System.currentTimeMillis() - admobStats.lastIncreaseTime) > adUnitTimeOut) {
                            needReload = true;
                        }
                    } else
                    {
                        if(latestEntry.success)
                        {
                            tempMaxCpm = admobStats.lastSuccess.cpm;
                            if(Math.abs(System.currentTimeMillis() - admobStats.lastIncreaseTime) > adUnitTimeOut) {
                                needReload = true;
                            }
                        } else
                        {
                            // The latest attempt failed: count recent failures at or below its
                            // cpm.
                            int recentIncreases = admobStats.countRecentIncreases(latestEntry.cpm);

                            double nextCpm = 0;
                            // Takes the first unit cheaper than the failed cpm, which is the next
                            // step down when units are listed highest first; stays 0 when none is
                            // cheaper.
                            for (AdUnit adUnit1 : admobNetwork.adUnits) {
                                if(adUnit1.cpm < latestEntry.cpm) {
                                    nextCpm = adUnit1.cpm;
                                    break;
                                }
                            }

                            // Three or more failures with nothing cheaper: the failed cpm is
                            // retried after half a day; until then the ceiling stays 0, so only
                            // units with cpm 0 or less are taken.
                            if(recentIncreases >= 3 && nextCpm == 0)
                            {
                                if(Math.abs(System.currentTimeMillis() - latestEntry.date) > TelvoZoUserStats.HALF_OF_DAY) {
                                    tempMaxCpm = latestEntry.cpm;
                                }
                            } else {
                                // Example with units 3.0, 2.0, 1.0 and a failure at 2.0 ten
                                // minutes ago on a slow connection: the window has not passed, so
                                // the ceiling drops to nextCpm 1.0 and only 1.0 is taken.
                                if(Math.abs(System.currentTimeMillis() - latestEntry.date) > adUnitTimeOut) {
                                    tempMaxCpm = latestEntry.cpm;
                                } else {
                                    tempMaxCpm = nextCpm;
                                    needReload = false;
                                }
                            }
                        }
                    }
                }
            }
            // Stamping the time makes the next reload wait a full adUnitTimeOut; this changes the
            // shared stats object, which TelvoZo writes to disk on its next save.
            if(needReload) {
                admobStats.lastIncreaseTime = System.currentTimeMillis();
            }
            final List<AdUnit> adUnits = admobNetwork.adUnits;
            // Walks from the cheapest end. Example: units 3.0, 2.0, 1.0 with ceiling 2.0 and
            // needReload true add 1.0, then 2.0, then 3.0 and stop; without a reload the walk
            // stops before 3.0.
            for (int i = adUnits.size() - 1; i >= 0; i--)
            {
                AdUnit admobAdUnit = adUnits.get(i);
                if(admobAdUnit.cpm <= tempMaxCpm) {
                    this.adUnits.add(admobAdUnit);
                } else if (needReload) {
                    this.adUnits.add(admobAdUnit);
                    break;
                } else { break; }
            }
        }
    }

    @Override
    public final boolean hasNext() {
        return index + 1 < adUnits.size();
    }

    /**
     * Advances and returns the unit; past the end it throws IndexOutOfBoundsException, so check
     * hasNext first.
     */
    public final AdUnit nextAdUnit() {
        index++;
        return adUnits.get(index);
    }

    @Override
    public final AdUnit next() {
        return nextAdUnit();
    }

    /**
     * Looks up the exact country ignoring case, else the network's DEFAULT entry, which may itself
     * be null; returns null when the network is absent.
     */
    private CountryCpm getCountryConfig(String networkName) {
        Network network2 = config.getNetwork(networkName);
        if(network2 != null) {
            for (CountryCpm config1 : network2.countries) {
                if(country.equalsIgnoreCase(config1.country)) {
                    return config1;
                }
            }
            return network2.getDefaultCountry();
        }
        return null;
    }
}
