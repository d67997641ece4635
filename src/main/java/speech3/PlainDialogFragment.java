/*
 * Empty final subclass; all behavior comes unchanged from TtsPreferences.
 */
package speech3;

import app.tts2.TtsPreferences;

public final class PlainDialogFragment extends TtsPreferences
{
}
