/*
 * Runnable that BillingFragment posts to the UI thread after a billing error. It hides the
 * fragment's waitView, shows errorText and fills it with a message chosen by response code.
 * Message texts are stored encoded and decoded through AesBase64Decryptor before display. For
 * codes 2, 3 and 6, a shared message replaces the code-specific one whenever NetworkUtils reports
 * no connection.
 */
package app.billing.ui;

import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;

import app.crypto.AesBase64Decryptor;
import network.NetworkUtils;

public final class StatusMessageTask implements Runnable {
    public final BillingFragment fragment;
    public final int responseCode;
    public final String detail;

    public StatusMessageTask(BillingFragment fragment, int responseCode, String detail) {
        this.fragment = fragment;
        this.responseCode = responseCode;
        this.detail = detail;
    }

    @Override
    public final void run() {
        // The wait view is hidden first so that it and the error text are never shown together.
        fragment.waitView.setVisibility(View.GONE);
        fragment.errorText.setVisibility(View.VISIBLE);
        final AesBase64Decryptor decryptor = new AesBase64Decryptor("troedrianlejlugi");
        switch (responseCode) {
            case -2:
                // The code -2 text is parsed as HTML, and LinkMovementMethod lets any links in it
                // respond to taps.
                fragment.errorText.setMovementMethod(LinkMovementMethod.getInstance());
                Spanned spanned = Html.fromHtml(decryptor.decrypt("pCfbl0QzZQthn5MSIpKv9XAlepL9OgAp66DRUMYFt0hEL2zjipgVY+mdtzTtktas3UXDFVKtxWRH7j2Xyp0WEOvE7mg3RB65W9YBJcp4SxWq3BIXln7LgZZYpX/zOuRmDva9YZyEazDCOyzasNBizrtNn/B5lZ+Z/wBe3MiVFQgwo/SsjZMxuLps6Nz5TO5Sb0L89wlBF2CQm9DfE5Szc9vzvrscLK869RJyRDh2DXXmMvyguLLH8reWTBrQ8pZQnVLbTLaJzOjUJetRi2m7dg=="));
                fragment.errorText.setText(spanned);
                return;
            // Code 0 shows a fixed text and leaves detail out.
            case 0:
                String okDescription = decryptor.decrypt("q0eA0QkmElSGRiXtAohhVAUCcY8s3aXIHUDv2ChrPPpHyOi9C5xfLeBC6bCdk2+K");
                fragment.errorText.setText(okDescription);
                return;
            case 2:
                if (!NetworkUtils.isConnected(fragment.getActivity()))
                    fragment.errorText.setText(decryptor.decrypt("PYNF41YP0RyqTQFGYPKU/DIAuMZl2nMxJHuJ2LlJ89l42BtJJSxlUMxtUShH/uve"));
                else
                    fragment.errorText.setText(decryptor.decrypt("M6qmdLVmG3chvYSP9OoCsb7bAMhSmM1wrG8ShkRfqDKyy/PalkDZdUhwrbUverE2") + "\n(2: " + detail + ")");
                return;
            // Code 3 follows the same pattern as code 2, but with its own text and a "(3: detail)"
            // tag.
            case 3:
                if (!NetworkUtils.isConnected(fragment.getActivity()))
                    fragment.errorText.setText(decryptor.decrypt("PYNF41YP0RyqTQFGYPKU/DIAuMZl2nMxJHuJ2LlJ89l42BtJJSxlUMxtUShH/uve"));
                else
                    fragment.errorText.setText(decryptor.decrypt("7hVzCXDIk11EkOiUvGsjrHJFqc8W4All/lyUlWDwoA381TeWYILULp23RlrhNBWj0SRz0c6v8/PYWH9RE4QeZmxM93yGqa7ZvocY05jIGUA=") + "\n(3: " + detail + ")");
                return;
            case 6:
                // When connected, code 6 gets the general text tagged "(6: detail)".
                if (!NetworkUtils.isConnected(fragment.getActivity())) {
                    fragment.errorText.setText(decryptor.decrypt("PYNF41YP0RyqTQFGYPKU/DIAuMZl2nMxJHuJ2LlJ89l42BtJJSxlUMxtUShH/uve"));
                    return;
                }
                // when connected, falls through to the general error message
            default:
                // Every code reaching default gets the detail tagged with its own response code.
                fragment.errorText.setText(decryptor.decrypt("7hVzCXDIk11EkOiUvGsjrL7bAMhSmM1wrG8ShkRfqDKyy/PalkDZdUhwrbUverE2") + "\n(" + responseCode + ": " + detail + ")");
        }
    }
}
