package app.sync;

import android.accounts.Account;

import com.drabedex.a6w.database.WorkoutHistoryDb;
import com.drabedex.a6w.fit.FitHistorySync;

import java.util.List;

/**
 * One upload of finished workouts to the fitness history of the user's account, run by the data
 * service's DataConnector: the tree's FitHistorySync.
 */
public final class HistorySyncTask extends FitHistorySync {
    public final Account account;

    public HistorySyncTask(List<WorkoutHistoryDb> workouts, Account account) {
        super(workouts);
        this.account = account;
    }
}
