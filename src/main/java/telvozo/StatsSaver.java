/*
 * Writes the user stats as JSON to "<fileName>.data" in the loader's cache directory, run on the
 * loader's executor after message 1. Serialization holds the lock on loader.userStats, the same
 * lock that recordResult takes, so results are not added in the middle of a snapshot.
 */
package telvozo;

import com.drabedex.utils.cache.FileStorage;
import com.drabedex.utils.cache.JsonSerializer;

import java.io.File;

import org.json.JSONObject;

public final class StatsSaver implements Runnable {
    public final TelvoZoLoader loader;
    public final TelvoZoUserStats stats;

    @Override
    public final void run() {
        try {
            JSONObject data;
            synchronized (loader.userStats) {
                data = JsonSerializer.serialize(stats);
            }

            if (data != null) {
                File dir = loader.cacheDir;
                File dataFile = new File(dir, loader.fileName + ".data");
                String content = data.toString();
                FileStorage.writeText(content, dataFile, true);
                String tag = loader.configName;
            }
        } catch (Exception e) {
            String tag = loader.configName;
            // Errors are only printed and the task simply ends, so the next recorded result is
            // what schedules another save.
            new RuntimeException("Exception in save TelvoZo user stats", e).printStackTrace();
        }
    }
    public StatsSaver(TelvoZoLoader loader, TelvoZoUserStats stats) {
        this.loader = loader;
        this.stats = stats;
    }
}
