package app.update2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import config.ConfigManager;

import configdata.ConfigContainer;

public final class WhenAllCompleteListener implements OnCompleteListener<Void> {
    public final ConfigManager manager;

    public WhenAllCompleteListener(ConfigManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        // Loads run only after a successful task; a failed one starts no loads.
        if (task.isSuccessful()) {
            ConfigManager configManager = manager;
            Task<ConfigContainer> defaultsLoadTask = configManager.defaults.load();
            Task<ConfigContainer> defaultsLoadTask2 = configManager.fetched.load();
            // Waits until both loads finish, whether they succeed or fail, before the continuation
            // sees either task.
            Tasks.whenAllComplete(defaultsLoadTask, defaultsLoadTask2)
                    .continueWithTask(configManager.executor, new com.applovin.exoplayer2.a.d_2(configManager, defaultsLoadTask, defaultsLoadTask2, 6));
        }
    }
}
