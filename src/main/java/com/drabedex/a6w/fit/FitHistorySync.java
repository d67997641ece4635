/*
 * Writes completed workouts to the Fitness API as strength-training sessions and weight data, then
 * turns the outcome into a DataEvent. syncWithFit first inserts one session per entry with a
 * positive completion time, then calls insertHistoryData, which inserts and updates a weight point
 * for each completed entry with a set, non-zero weight. The session loop stops at its first
 * failing call, yet the weight loop still runs afterwards. Both loops record failures in the
 * shared error fields, which decide the returned event.
 */
package com.drabedex.a6w.fit;

import android.content.Context;
import android.text.TextUtils;

import app.crash.CrashReporter;
import app.data.DataEvent;
import app.res.StringResolver;
import app.units.FontSize;
import tracking.AnalyticsTracker;
import com.drabedex.a6w.database.WorkoutHistoryDb;
import com.drabedex.a6w.resources.AppResources;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessActivities;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.DataUpdateRequest;
import com.google.android.gms.fitness.request.SessionInsertRequest;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class FitHistorySync implements FitSyncTask
{
    private static final String logTag = FitClient.logTag;
    private List<WorkoutHistoryDb> workouts;
    private Context appContext;
    private GoogleApiClient apiClient;

    /**
     * Shared by both loops; a failure in insertHistoryData overwrites a code and message stored by
     * the session loop.
     */
    boolean hasError = false;
    int errorCode;
    String errorMessage;

    public FitHistorySync(List<WorkoutHistoryDb> workouts)
    {
        this.workouts = workouts;
    }

    @Override
    public final DataEvent syncWithFit(Context context, GoogleApiClient apiClient)
    {
        // Kept in fields because insertHistoryData reads appContext and apiClient.
        this.appContext = context;
        this.apiClient = apiClient;
        List<WorkoutHistoryDb> schedule = this.workouts;

        for (int i = 0; i < schedule.size(); i++)
        {
            // A completion time of 0 or less skips the entry, so unfinished workouts send no
            // session.
            if (schedule.get(i).getDateCompleted() > 0)
            {
                WorkoutHistoryDb workout = schedule.get(i);
                if (workout == null)
                {
                    CrashReporter.getInstance().log("Schedule null");
                }

                // Entries without a workout are logged and skipped instead of sent.
                if (workout.getWorkout() == null)
                {
                    CrashReporter.getInstance().log("Workout null");
                    continue;
                }

                // Start and end come from the stored millisecond times; for a workout whose day
                // index is 5, the description ends with " 5".
                Session session = new Session.Builder()
                        .setName(StringResolver.getString(AppResources.Strings.fitSessionName, appContext))
                        .setDescription(StringResolver.getString(AppResources.Strings.fitSessionDescription, appContext) + " " + workout.getWorkout().getDayIndex())
                        .setIdentifier("a6w" + System.currentTimeMillis())
                        .setActivity(FitnessActivities.STRENGTH_TRAINING)
                        .setStartTime(workout.getDateStarted(), TimeUnit.MILLISECONDS)
                        .setEndTime(workout.getDateCompleted(), TimeUnit.MILLISECONDS)
                        .build();

                SessionInsertRequest insertRequest = new SessionInsertRequest.Builder()
                        .setSession(session)
                        .build();

                // Blocks up to five seconds; a timeout comes back as a non-success status and is
                // handled like any other failure.
                Status insertStatus = Fitness.SessionsApi.insertSession(apiClient, insertRequest).await(5, TimeUnit.SECONDS);

                if (!insertStatus.isSuccess())
                {
                    hasError = true;
                    errorCode = insertStatus.getStatusCode();
                    errorMessage = insertStatus.getStatusMessage();
                    break;
                }
            }
        }

        // Runs even after a session failure, over the full list.
        insertHistoryData(this.workouts);

        if (hasError)
        {
            // For status code 4 this gives the error text followed by " (4) ", then the status
            // message when it is not empty.
            String message = StringResolver.getString(AppResources.Strings.fitSyncError, context) + " (" + Integer.toString(errorCode) + ") ";
            if (!TextUtils.isEmpty(errorMessage))
            {
                message += errorMessage;
            }
            DataEvent result = new DataEvent();
            result.type = DataEvent.FitResultType.ERROR_DATA;
            result.message = message;
            result.code = errorCode;
            return result;
        }
        else
        {
            // Success logs an analytics event; code is left unset on the returned event.
            new AnalyticsTracker(context).logParameter("Workout completed", "Send data to Fit");
            String message = StringResolver.getString(AppResources.Strings.fitSyncSuccess, context);
            DataEvent result = new DataEvent();
            result.type = DataEvent.FitResultType.SUCCESS;
            result.message = message;
            return result;
        }
    }

    private void insertHistoryData(List<WorkoutHistoryDb> workouts)
    {
        for (int i = 0; i < workouts.size(); i++)
        {
            WorkoutHistoryDb workout = workouts.get(i);
            // Skips entries that are not completed or have no weight, either FontSize.UNSET or a
            // zero value.
            if (workout.getDateCompleted() > 0 && !workout.getWeight().equals(FontSize.UNSET) && workout.getWeight().value != 0.0f)
            {
                // A raw weight data source for this app, rebuilt for each qualifying entry.
                DataSource dataSource = new DataSource.Builder()
                        .setAppPackageName(appContext)
                        .setDataType(DataType.TYPE_WEIGHT)
                        .setStreamName(StringResolver.getString(AppResources.Strings.fitWeightStreamName, appContext))
                        .setType(DataSource.TYPE_RAW)
                        .build();

                CrashReporter.getInstance().log("Save weight: " + workout.getWeight().convertTo(1).value);
                DataSet dataSet = DataSet.create(dataSource);
                // One point spanning the workout from start to completion, holding the weight
                // after convertTo(1).
                DataPoint point = dataSet.createDataPoint()
                        .setTimeInterval(workout.getDateStarted(), workout.getDateCompleted(), TimeUnit.MILLISECONDS);

                point.getValue(Field.FIELD_WEIGHT).setFloat(workout.getWeight().convertTo(1).value);
                dataSet.add(point);
                // Insert first, then update the same set; a failure at either step stops the loop.
                Status historyInsertDataStatus = Fitness.HistoryApi.insertData(apiClient, dataSet).await(5, TimeUnit.SECONDS);

                if (!historyInsertDataStatus.isSuccess())
                {
                    hasError = true;
                    errorCode = historyInsertDataStatus.getStatusCode();
                    errorMessage = historyInsertDataStatus.getStatusMessage();
                    break;
                }

                DataUpdateRequest updateRequest = new DataUpdateRequest.Builder()
                        .setDataSet(dataSet)
                        .setTimeInterval(workout.getDateStarted(), workout.getDateCompleted(), TimeUnit.MILLISECONDS)
                        .build();

                Status historyUpdateDataStatus = Fitness.HistoryApi.updateData(apiClient, updateRequest).await(5, TimeUnit.SECONDS);

                if (!historyUpdateDataStatus.isSuccess())
                {
                    hasError = true;
                    errorCode = historyUpdateDataStatus.getStatusCode();
                    errorMessage = historyUpdateDataStatus.getStatusMessage();
                    break;
                }
            }
        }
    }
}
