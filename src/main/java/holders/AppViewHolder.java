/*
 * Binds one more-apps entry and receives the file cache's image callbacks. The callback posts its
 * view change to the activity's UI thread and checks there that the holder still shows the same
 * app before showing the decoded file or falling back to the id and the default icon.
 */
package holders;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.promo.PromoApp;
import app.selrelin.MoreAppsManager;
import app.util.AppUtils;

import cache.FileCallback;

import com.drabedex.a6w.R;
import com.drabedex.appwall.promo.PromoSourceFactory;

import java.io.File;

/**
 * One app of the more-apps list: its promo image once the file cache has it, else the app's id
 * beside a default icon. A tap opens the app's store page with the app-wall referrer.
 */
public final class AppViewHolder extends RecyclerView.ViewHolder implements FileCallback, View.OnClickListener {
    public final MoreAppsManager manager;
    public final ImageView imageView;
    public final TextView nameView;
    public final int defaultIcon;
    /**
     * The app shown now; a pending image is dropped if this changes first, and a tap opens its
     * page, so it must be set before a click.
     */
    public PromoApp app;

    public AppViewHolder(View view, MoreAppsManager manager) {
        super(view);
        this.manager = manager;
        imageView = (ImageView) view.findViewById(R.id.image);
        nameView = (TextView) view.findViewById(android.R.id.text1);
        // The app's own launcher icon, used when no promo image is available.
        defaultIcon = view.getContext().getApplicationInfo().icon;
        view.setOnClickListener(this);
    }

    /**
     * Also makes the name visible again after an image had hidden it.
     */
    public final void bindApp(PromoApp app, int icon) {
        imageView.setImageResource(icon);
        nameView.setText(app.id);
        nameView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onImageLoaded(final File file) {
        final PromoApp shown = app;
        final FragmentActivity activity = manager.fragment.getActivity();
        // With no activity, or a finishing one, the image is dropped.
        if (activity != null && !activity.isFinishing())
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The holder may show another app by now.
                    if (shown != app)
                        return;
                    if (file != null && file.exists()) {
                        nameView.setVisibility(View.GONE);
                        imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                        imageView.setAdjustViewBounds(true);
                        imageView.requestLayout();
                    } else {
                        bindApp(shown, defaultIcon);
                    }
                }
            });
    }

    @Override
    public final void onImageError(Exception e) {
        // An error takes the same fallback as a missing file.
        onImageLoaded(null);
    }

    @Override
    public final void onClick(View view) {
        AppUtils.openPlayStore(view.getContext(), app.id, PromoSourceFactory.getAppWallInfo(view.getContext()).getReferrer());
    }
}
