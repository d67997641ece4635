package com.drabedex.a6w.workout;

import android.util.LongSparseArray;

public final class WorkoutState {
	protected long startTime;
    protected long endTime;
	/**
	 * Package-private, read directly by ExerciseItem.getDuration.
	 */
	long duration;

	public LongSparseArray<CueEntry> entries;

	public WorkoutState() {
		entries = new LongSparseArray<>();
	}

	public final void addEntry(int stepDuration, long stepStart, VoiceCue cue) {
		CueEntry entry = new CueEntry(stepDuration, cue);
		// A second cue with the same start time replaces the first, so each start time holds at
		// most one cue.
		entries.put(stepStart, entry);
	}


	public final void setTimes(long duration, long startTime, long endTime) {
		this.duration = duration;
		this.startTime = startTime;
		this.endTime = endTime;
	}


	public final long getStartTime() {
		return startTime;
	}

	public final long getEndTime() {
		return endTime;
	}
}
