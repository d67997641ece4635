/*
 * Groups the workout history into per-day statistics. StatisticsStore only keeps the context and
 * database beside its request manager; the work is done by StatisticsTask. It reads every history
 * entry ordered by completion date and appends each one to the latest Statistics.Day, starting a
 * new Day whenever the entry's start date falls on another calendar day. With no history rows an
 * empty Statistics is returned.
 */
package com.drabedex.a6w.database.plan;

import android.content.Context;

import com.drabedex.a6w.database.AppDatabase;
import com.drabedex.a6w.database.Statistics;
import com.drabedex.a6w.database.WorkoutHistoryDb;
import com.drabedex.a6w.database.WorkoutHistoryPhotoDb;
import com.drabedex.a6w.database.service.DataServiceTask;
import com.drabedex.database.request.RequestManager;
import com.drabedex.database.request.RequestProvider;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.Calendar;
import java.util.List;

public final class StatisticsStore extends RequestProvider
{
	private Context      context;
	private AppDatabase  database;

	public StatisticsStore(Context context, AppDatabase appDatabase, RequestManager manager)
	{
		super(manager);
		this.context = context;
		this.database = appDatabase;
	}

	public static class StatisticsTask extends DataServiceTask
	{
		@Override
		public final Object execute(Object param) throws SQLException
		{
			final QueryBuilder<WorkoutHistoryDb, Integer> queryBuilderHistory = getDatabase().getWorkoutHistoryDao().queryBuilder();
			queryBuilderHistory.orderBy("dateCompleted", true);
			List<WorkoutHistoryDb> workoutHistories = queryBuilderHistory.query();
			Statistics statistics = new Statistics();
			Statistics.Day day = null;
			for (WorkoutHistoryDb historyDb : workoutHistories)
			{
				boolean newDay = false;
				// Each entry is compared only with the last Day created, so entries of one date
				// are merged only when they follow each other in completion order.
				if (day == null)
				{
					newDay = true;
				}
				else
				{
					// Compare calendar days of the workout and the current day.
					Calendar started = Calendar.getInstance();
					started.setTimeInMillis(historyDb.getDateStarted());
					Calendar dayCalendar = Calendar.getInstance();
					dayCalendar.setTimeInMillis(day.timestamp);
					int dayDiff;
					// Only whether the difference is zero matters: the year is compared first,
					// then the month, then the day of month, all in the default time zone.
					if (started.get(Calendar.YEAR) != dayCalendar.get(Calendar.YEAR))
					{
						dayDiff = started.get(Calendar.YEAR) - dayCalendar.get(Calendar.YEAR);
					}
					else if (started.get(Calendar.MONTH) != dayCalendar.get(Calendar.MONTH))
					{
						dayDiff = started.get(Calendar.MONTH) - dayCalendar.get(Calendar.MONTH);
					}
					else
					{
						dayDiff = started.get(Calendar.DAY_OF_MONTH) - dayCalendar.get(Calendar.DAY_OF_MONTH);
					}

					if (dayDiff != 0)
					{
						newDay = true;
					}
				}

				if (newDay)
				{
					day = new Statistics.Day(historyDb.getDateStarted());
					statistics.days.add(day);
				}
				day.history.add(historyDb);
				// Later entries of the same day overwrite waist, weight and photo path, so the Day
				// keeps the last recorded values; a photo counts only when its file exists.
				if (historyDb.hasWaist())
				{
					day.waist = historyDb.getWaist();
				}

				if (historyDb.hasWeight())
				{
					day.weight = historyDb.getWeight();
				}

				if (historyDb.hasPhotos())
				{
					WorkoutHistoryPhotoDb photo = historyDb.getPhoto();
					if (photo.existsFile())
					{
						day.filePath = photo.getPhotoFilePath();
					}
				}
			}
			return statistics;
		}
	}
}
