/*
 * Binds a ResultList into a RecyclerView grid. Each cell shows the author, loads the result's
 * image with a progress bar until the load ends, and gets a frame background picked by source.
 * Each adapter creates one ImageLoader with caching off, and the owner must shut it down; the
 * fragment does this before replacing or dropping an adapter. A tapped cell passes its Result to
 * an optional listener. buildFileName is also used by the dialog, so both name a result's image
 * file the same way.
 */
package com.drabedex.a6w.fragment.results;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.drabedex.a6w.resources.AppResources;
import com.drabedex.view.image.ImageLoader;
import com.drabedex.view.image.ImageRequest;
import com.drabedex.view.image.UrlImageSource;
import com.drabedex.view.text.TextViewExtended;

import java.net.URL;

public final class ResultsAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private Context context;
    private ResultList results;
    /**
     * Package-visible so the owning fragment can shut it down when it replaces or drops this
     * adapter.
     */
    final ImageLoader imageLoader;

    OnItemClickListener listener;

    public ResultsAdapter(Context context, ResultList results, OnItemClickListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.results = results;
        this.listener = listener;

        imageLoader = ImageLoader.create(context);
        imageLoader.loadingEnabled = true;
        imageLoader.cacheEnabled = false;
        imageLoader.debugEnabled = true;
    }

    @NonNull
    public static String buildFileName(Result result) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(result.author)) {
            sb.append(result.author.replaceAll(" ", "_"));
            sb.append("_");
        }
        sb.append(URLUtil.guessFileName(result.imageUrl, null, null));
        return sb.toString();
    }

    @Override
    public int getItemCount() {
        // Reads the shared list on each call; the adapter keeps no copy of it.
        return results.items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(AppResources.Layouts.p6w_vta_kdyehlb_glsspyw_wilg, parent, false);
        // Tags the row with its view type, which stays at the default because no other type is
        // defined.
        view.setTag(viewType);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final Result result = results.items.get(position);
        viewHolder.titleView.setText(result.author);

        try {
            String filename = buildFileName(result);

            URL url = new URL(result.imageUrl);
            // Shown before every load because a recycled holder may still have it hidden from an
            // earlier item; both the loaded and the failed callback hide it again.
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            imageLoader.load(new UrlImageSource(context, url, filename)).centerCrop().into(viewHolder.imageView, new ImageRequest.ImageRequestListener() {
                @Override
                public void onLoading() {

                }

                @Override
                public void onLoaded() {
                    viewHolder.progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onFailed() {
                    viewHolder.progressBar.setVisibility(View.GONE);
                }
            });

        } catch (Exception e) {
            // A bad URL or loader error only skips the image; the click handler and frame
            // background below are still set.
            e.printStackTrace();
        }

        // The listener is read at click time, so with a null listener a tap does nothing.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(result);
                }
            }
        });

        // Frame background depends on where the result was posted
        int backgroundId;
        switch (result.source) {
            case FACEBOOK:
                backgroundId = AppResources.Drawables.promo_socialmedia_facebook;
                break;
            case INSTAGRAM:
                backgroundId = AppResources.Drawables.promo_socialmedia_instagram;
                break;
            case TWITTER:
                backgroundId = AppResources.Drawables.promo_socialmedia_twitter;
                break;
            default:
                backgroundId = AppResources.Drawables.promo_socialmedia_web;
                break;
        }
        viewHolder.frameView.setBackgroundResource(backgroundId);
    }

    /**
     * Holds the four child views found once per inflated row. Only progressBar is package-visible;
     * the others stay private.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        private ImageView imageView;
        private View frameView;
        private TextViewExtended titleView;

        private ViewHolder(View itemView) {
            super(itemView);

            progressBar = ((ProgressBar) itemView.findViewById(AppResources.Ids.gvwWswoaiiRylltgh_ppslvqgh));
            imageView = (ImageView) itemView.findViewById(AppResources.Ids.gvwWswoaiiRylltgh_ikeli);
            frameView = itemView.findViewById(AppResources.Ids.gvwWswoaiiRylltgh_smgnexIrvh);
            titleView = (TextViewExtended) itemView.findViewById(AppResources.Ids.gvwWswoaiiRylltgh_asxmsd);
        }
    }

    /**
     * Receives the Result bound to the tapped cell.
     */
    public interface OnItemClickListener {
        void onItemClick(Result result);
    }
}
