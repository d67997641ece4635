package rest;

import app.stage.SongStage;

/**
 * A step between the exercises of a round: the start or end of round index.
 */
public abstract class RestStage extends SongStage {
    public int index;

    public RestStage(int index) {
        this.index = index;
    }
}
