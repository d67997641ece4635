/*
 * Holds a task's ordered stage items, each with a weight, and computes per-stage and total
 * durations in ms, which BaseTaskFragment reads to place the countdown position.
 */
package com.drabedex.task.countdown;

import android.content.Context;

import com.drabedex.task.countdown.item.Item;
import com.drabedex.task.countdown.item.ItemBase;

import java.util.ArrayList;
import java.util.List;

public abstract class StageList
{
    public int currentStage;
    public long totalDuration;
    /**
     * Package-private and filled only by computeDurations; null until that runs.
     */
    long[] durations;
    public List<Integer> weights;
    protected Context context;
    protected List<Item> stages;
    private boolean finished = false;

    public StageList(Context _context) {
        context = _context;
        stages = new ArrayList<Item>();
        weights = new ArrayList<Integer>();
    }

    /**
     * Wraps an out-of-range index in the checked StageNotFoundException, e.g. index 3 of 3 stages
     * gives "Failed to get index 3 of 3".
     */
    public final Item getStage(int position) throws StageNotFoundException {
        try {
            return stages.get(position);
        }
        catch (IndexOutOfBoundsException e) {
            throw new StageNotFoundException("Failed to get index " + position
                                                     + " of " + stages.size());
        }
    }

    /**
     * Calls getDuration on each stage with the given context; durations is sized to the stage
     * count at call time, so it must be rerun after stages are added.
     */
    public final void computeDurations(Context context) {
        totalDuration = 0;
        durations = new long[stages.size()];
        for (int i = 0; i < stages.size(); i++) {
            durations[i] = stages.get(i).getDuration(context);
            totalDuration += durations[i];
        }
    }

    public final int getStageCount() {
        return stages.size();
    }

    protected void addWeightedStage(ItemBase stageItem, int weight) {
        stages.add(stageItem);
        weights.add(weight);
    }

    /**
     * Gives each new stage the previous weight plus 1, starting at 1: two addStage calls give 1
     * and 2, and after addWeightedStage(x, 5) the next addStage gets 6.
     */
    protected void addStage(ItemBase stageItem) {
        stages.add(stageItem);
        if (weights.size() == 0) {
            weights.add(1);
        } else {
            weights.add(weights.get(weights.size() - 1) + 1);
        }
    }

    public void finish() {
        finished = true;
    }

    /**
     * finish runs only while the flag is false; the base finish sets it, so later calls do
     * nothing.
     */
    public final void ensureFinished() {
        if (!finished) {
            finish();
        }
    }
}
