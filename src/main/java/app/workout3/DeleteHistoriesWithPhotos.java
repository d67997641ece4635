/*
 * Deletes a list of history rows one by one. While doing so it gathers each entry's photos into a
 * list the caller owns, so the photo rows can be removed afterwards in a single call.
 */
package app.workout3;

import com.drabedex.a6w.database.WorkoutHistoryDb;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class DeleteHistoriesWithPhotos implements Callable<Object> {
    public final List historyList;
    public final List photoList;
    public final RuntimeExceptionDao historyDao;

    public DeleteHistoriesWithPhotos(ArrayList historyList, ArrayList photoList, RuntimeExceptionDao historyDao) {
        this.historyList = historyList;
        this.photoList = photoList;
        this.historyDao = historyDao;
    }

    @Override
    public final Object call() throws Exception {
        Iterator iterator = this.historyList.iterator();
        while (iterator.hasNext()) {
            WorkoutHistoryDb workoutHistory = (WorkoutHistoryDb) iterator.next();
            // Photos are copied out before the history row is deleted; an entry with no photos
            // adds nothing.
            this.photoList.addAll(workoutHistory.getPhotos());
            this.historyDao.delete(workoutHistory);
        }
        return null;
    }
}
