package app.sync;

import android.accounts.Account;

import app.data.DataEvent;

import com.drabedex.a6w.database.WorkoutHistoryDb;

import java.util.List;

/**
 * One upload of finished workouts to the fitness history of the user's account, run by the data
 * service's DataConnector. The fitness service and its sign-in are outside services that this
 * build does not have, so the upload reports that the service can't be reached.
 */
public final class HistorySyncTask {
    public final List<WorkoutHistoryDb> workouts;
    public final Account account;

    public HistorySyncTask(List<WorkoutHistoryDb> workouts, Account account) {
        this.workouts = workouts;
        this.account = account;
    }

    /**
     * Code 17 is the one the connection reports for a failed or cancelled sign-in.
     */
    public final DataEvent sync() {
        return DataEvent.error(null, 17);
    }
}
