package app.stage.text;

import app.stage.SongStage;

/**
 * A step that shows a number in the stage text, the set it starts or ends.
 */
public abstract class TextStage extends SongStage {
    public int textRes;

    public TextStage(int textRes) {
        this.textRes = textRes;
    }
}
