package com.drabedex.a6w.workout;

public final class CueEntry {
	/**
	 * Holds the stepDuration given to WorkoutState.addEntry.
	 */
	public int count;
	public VoiceCue cue;


    CueEntry(int count, VoiceCue cue) {
        this.count = count;
        this.cue = cue;
    }
}
