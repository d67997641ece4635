/*
 * Keeps an ordered list of StageItem objects and a parallel array of their durations.
 * calculateDurations builds that array and totalDuration, and it must run before either is read,
 * because stageDurations stays null until then. CountdownFragment sums the array to place elapsed
 * time within a stage.
 */
package app.layouts;

import android.content.Context;

import com.drabedex.task.countdown.StageNotFoundException;

import stage.StageItem;

import java.util.ArrayList;

public abstract class StageList {
    public Context context;
    public long[] stageDurations;
    public ArrayList stages;
    public long totalDuration;
    public int currentIndex;
    public boolean ready = false;
    public ArrayList items;
    public StageList(Context context) {
        this.context = context;
        this.stages = new ArrayList<>();
        this.items = new ArrayList<>();
    }
    public final void calculateDurations(Context context) {
        totalDuration = 0;
        stageDurations = new long[stages.size()];

        for(int i = 0; i < stages.size(); i++) {
            stageDurations[i] = ((StageItem)stages.get(i)).getDuration(context);
            totalDuration += stageDurations[i];
        }
    }
    public final StageItem getStage(int index) throws StageNotFoundException {
        try {
            return (StageItem)stages.get(index);
        } catch (IndexOutOfBoundsException e) {
            // The unchecked index error becomes the checked StageNotFoundException, with a message
            // naming the index and the list size.
            throw new StageNotFoundException("Failed to get index " + index + " of " + stages.size()
            );
        }
    }
    public final int getStageCount() {
        return stages.size();
    }
}
