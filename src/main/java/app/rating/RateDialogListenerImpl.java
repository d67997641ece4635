/*
 * Holds the rating dialog so the rate handler can reach its poll views through the options'
 * listener.
 */
package app.rating;

public final class RateDialogListenerImpl implements RateAppDialog.RateDialogOptions.RateDialogListener
{
    public final RateAppDialog rateDialog;

    public RateDialogListenerImpl(RateAppDialog rateDialog)
    {
        this.rateDialog = rateDialog;
    }
}
