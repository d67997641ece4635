/*
 * Handles an engine selector's ready callback by recording the chosen engine on the owning
 * TtsSetup, saving its name through the fallback store, dismissing progress and notifying the
 * controller.
 */
package app.provider;

import app.tts2.TtsEngine;
import app.tts2.TtsEngineSelector;

public final class EngineLoadedListener implements TtsEngineSelector.EngineListener
{
	public final TtsSetup owner;

	@Override public final void onEngineReady(TtsEngine selectedTts)
	{
		owner.selectedEngine = selectedTts;
		owner.fallback.setEngine(owner.host, selectedTts.name);
		owner.dismissProgress();
		owner.getController().onItemRemoved(selectedTts);
	}

	public EngineLoadedListener(TtsSetup owner)
	{
		this.owner = owner;
	}

}
