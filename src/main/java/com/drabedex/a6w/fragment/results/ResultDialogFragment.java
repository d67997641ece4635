/*
 * Shows one Result in a dialog with no title bar. The result arrives through the inherited params
 * field. The dialog loads its image under the same file name the grid adapter builds, and offers a
 * button that opens the result's page link, labelled by source. It creates its own image loader
 * while building the view and shuts it down when the fragment is destroyed. Once the dialog
 * starts, the window is resized to wrap its content.
 */
package com.drabedex.a6w.fragment.results;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.utils.system.android.fragment.dialog.TypedDialogFragment;
import com.drabedex.utils.task.NullValue;
import com.drabedex.view.image.ImageLoadBuilder;
import com.drabedex.view.image.ImageLoader;
import com.drabedex.view.image.UrlImageSource;

import java.net.MalformedURLException;
import java.net.URL;

public class ResultDialogFragment extends TypedDialogFragment<Result, NullValue> {
    /**
     * Created in onCreateView and released in onDestroy; the null check there covers a fragment
     * destroyed before its view was built.
     */
    private ImageLoader imageLoader;

    /**
     * Looks up the image view and the button once for each inflated layout.
     */
    private final class DialogHolder {
        ImageView imageView;
        Button button;

        private DialogHolder(View view) {
            imageView = (ImageView) view.findViewById(AppResources.Ids.xtaei);
            button = (Button) view.findViewById(AppResources.Ids.dwelByr);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(AppResources.Layouts.p6w_atvwcja_kvahaa_nltxa_spuefo, container, false);
        final DialogHolder holder = new DialogHolder(view);

        final Result result = params;

        imageLoader = ImageLoader.create(getActivity());
        try {
            // Sharing the adapter's naming gives the grid and the dialog the same file for one
            // result, e.g. author "Top Team" and an image URL ending "shot.jpg" both give
            // "Top_Team_shot.jpg".
            final String filename = ResultsAdapter.buildFileName(result);
            final URL url = new URL(result.imageUrl);
            ImageLoadBuilder builder = imageLoader.load(new UrlImageSource(getContext(), url, filename));
            builder.scaleType = ImageLoadBuilder.ScaleType.CENTER_TO_WIDTH;
            builder.into(holder.imageView);
        } catch (MalformedURLException e) {
            // An unparsable image URL only leaves the image view empty; the button setup below
            // still runs.
            e.printStackTrace();
        }

        // Without a page link the button is hidden, so it can never fire an intent with an empty
        // URI.
        if (!TextUtils.isEmpty(result.webUrl)) {
            int buttonTextId;
            switch (result.source) {
                case FACEBOOK:
                    buttonTextId = AppResources.Strings.p6w_atvwcja_kvahaas_hnexcv_vmeOctuFygjfacz;
                    break;
                case INSTAGRAM:
                    buttonTextId = AppResources.Strings.p6w_atvwcja_kvahaas_hnexcv_vmeOctuIlwyesfpt;
                    break;
                case TWITTER:
                    buttonTextId = AppResources.Strings.p6w_atvwcja_kvahaas_hnexcv_vmeOctuTumyxqf;
                    break;
                // WEB lands here and gets the generic label.
                default:
                    buttonTextId = AppResources.Strings.re_qlfvq_upfx_lvpsoe_ttqb;
                    break;
            }
            holder.button.setText(SystemHelper.getText(buttonTextId, getActivity()));
            holder.button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // ACTION_VIEW lets the system choose an app for the link; any failure,
                        // such as no activity to handle it, is only logged.
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(result.webUrl));
                        getContext().startActivity(browserIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            holder.button.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imageLoader != null) {
            imageLoader.shutdown();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The window feature must be requested before content is set, so it is applied right after
        // the base dialog is created.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null) {
            // Runs in onStart because the dialog and its window exist by then; wrapping the
            // content sizes the window to the image and button instead of the default dialog
            // width.
            getDialog().getWindow().setLayout(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
    }
}
