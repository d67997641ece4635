/*
 * TtsSetup subclass that reports text-to-speech problems through untitled message dialogs shown on
 * the host. Both dialogs swallow IllegalStateException, which the fragment manager throws when a
 * dialog is shown after the host has saved its state. A late callback therefore shows nothing
 * instead of crashing.
 */
package speech3;

import androidx.fragment.app.FragmentActivity;

import app.res.ids.StringKeys;
import app.ui.MessageDialog2;
import app.ui.listeners.ItemListener;
import app.provider.TtsSetup;
import app.res.StringResolver;

public final class DialogPresenter extends TtsSetup
{
    public final void showInfoDialog()
    {
        try {
            MessageDialog2.newTitledInstance("", StringResolver.resolve(
                    StringKeys.lk_nbfGfnbppsswv_aiTbfSvpmmgs, host))
                    .show(host.getSupportFragmentManager(), "ak");
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Overrides TtsSetup's callback for when speech is unavailable; the tag aj keeps this dialog
     * distinct from the info dialog tagged ak.
     */
    @Override
    public final void onTtsUnavailable() {
        try {
            MessageDialog2.newTitledInstance(
                    "",
                    StringResolver.resolve(
                            StringKeys.lk_nbfGfnbppsswv_yimbCtonbaihyvWrgbTbfSfrsgrd,
                            host))
                    .show(host.getSupportFragmentManager(), "aj");
        } catch (IllegalStateException ignored) {
        }
    }

    public DialogPresenter(ItemListener listener, FragmentActivity activity)
    {
        super(listener, activity);
    }
}
