package app.update2;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class WhenAllCompleteListener implements OnCompleteListener<Void> {
    public final FirebaseRemoteConfig remoteConfig;

    public WhenAllCompleteListener(FirebaseRemoteConfig remoteConfig) {
        this.remoteConfig = remoteConfig;
    }

    @Override
    public final void onComplete(Task<Void> task) {
        // Fetched values are activated only after a successful fetch; a failed one keeps the
        // defaults.
        if (task.isSuccessful()) {
            remoteConfig.activate();
        }
    }
}
