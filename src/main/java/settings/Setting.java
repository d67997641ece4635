package settings;

import app.stage.SongStage;

/**
 * A cue step whose text the user can set in the voice settings.
 */
public abstract class Setting extends SongStage {
}
