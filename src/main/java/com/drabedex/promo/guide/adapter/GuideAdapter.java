/*
 * Feeds a list of guide entries to an Android list view, inflating one of two row layouts
 * according to each entry's type. Text rows are bound by a TextGuideHolder, which fetches its
 * image through the adapter's ImageDownloader. That downloader stores files in a guides folder
 * under the external cache, or under the internal cache when the external one is unusable. Video
 * rows are bound in place: author and summary, an optional language flag, and a thumbnail that the
 * ImageLoader fetches from a URL built from the entry's videoId.
 */
package com.drabedex.promo.guide.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabedex.download.ImageDownloader;
import com.drabedex.preference.adapter.LanguageSelectorAdapter;
import com.drabedex.promo.guide.Guide;
import com.drabedex.promo.guide.GuideEntry;
import com.drabedex.promo.guide.TextEntry;
import com.drabedex.promo.guide.VideoEntry;
import com.drabedex.res.R;
import com.drabedex.view.utils.ViewIdentifier;
import com.drabedex.view.image.ImageLoader;
import com.drabedex.view.image.ImageRequest;
import com.drabedex.view.image.UrlImageSource;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class GuideAdapter extends BaseAdapter
{
    private final LayoutInflater inflater;
    private final List<GuideEntry> items;
    private final List<View>       viewCache;
    public final ImageLoader imageLoader;
    private ImageDownloader imageCache;
    private Context         context;
    /**
     * Controls whether the author and summary are visible on video rows; the shown code only ever
     * sets it to true.
     */
    private boolean         showDetails;
    private String          language;
    private Guide           guide;

    public GuideAdapter(Context context, Guide guide, String language)
    {
        this.context  = context;
        this.guide    = guide;
        // The adapter keeps a reference to the guide's own list, so changes made to guide.entries
        // are seen by getCount and getView.
        this.items    = guide.entries;
        this.language = language;

        viewCache      = new ArrayList<>();
        inflater       = LayoutInflater.from(context);

        // Prefers the external cache directory and falls back to the internal one when it is null,
        // missing on disk or not writable.
        File mainCacheDir = context.getExternalCacheDir();
        if(mainCacheDir == null || !mainCacheDir.exists() || !mainCacheDir.canWrite())
            mainCacheDir = context.getCacheDir();

        File cacheDir = new File(mainCacheDir, "guides");
        if(!cacheDir.exists()) cacheDir.mkdirs();

        imageCache    = new ImageDownloader(cacheDir);
        showDetails   = true;

        imageLoader = ImageLoader.getInstance(context);
        imageLoader.diskCacheEnabled = true;
        imageLoader.fadeInEnabled = false;
        imageLoader.memoryCacheEnabled = true;
    }

    @Override public int getViewTypeCount()
    {
        // Must cover every value getItemViewType can return, because the list view sizes its pools
        // of recycled views from this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        // The view type is the EntryType ordinal, so it has to stay below getViewTypeCount(), that
        // is 0 or 1; the list view only recycles a row into a row of the same type.
        return items.get(position).getType().ordinal();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Dispatches on entry type; the list view only hands back a non-null convertView of the
        // same view type, so it can be reused without checking its layout.
        GuideEntry entry = items.get(position);

        if(entry.getType() == GuideEntry.EntryType.VIDEO)
            return bindVideoView(convertView, parent, (VideoEntry) entry);

        if(entry.getType() == GuideEntry.EntryType.TEXT)
        {
            TextEntry textEntry = (TextEntry) entry;
            View      result;
            if(convertView==null)
                convertView = inflater.inflate(R.layout.promo_row_guide_text, parent, false);

            result = convertView;
            // The holder binds the row's texts at once and, if the entry has an image, starts a
            // download that updates this row when it completes.
            new TextGuideHolder(result, textEntry, imageCache);
            return result;
        }

        // Entries of any other type get the recycled view back unchanged.
        return convertView;
    }

    private View bindVideoView(View convertView, ViewGroup parent, VideoEntry entry)
    {
        if(convertView==null)
            convertView = inflater.inflate(R.layout.promo_row_guide_youtubevideo, parent, false);

        TextView txtAuthor = (TextView) convertView.findViewById(R.id.hw_videoEntry_txtAuthor);
        txtAuthor.setText(entry.author);
        txtAuthor.setVisibility(showDetails ? View.VISIBLE : View.GONE);

        TextView txtSummary = (TextView) convertView.findViewById(R.id.hw_videoEntry_txtSummary);
        txtSummary.setText(entry.summary);
        txtSummary.setVisibility(showDetails ? View.VISIBLE : View.GONE);

        ImageView imgFlag = (ImageView) convertView.findViewById(R.id.hw_videoEntry_imgFlag);

        // No flag is shown when the device language is empty or matches the entry's language;
        // otherwise the flag drawable is looked up by name.
        if(TextUtils.isEmpty(Locale.getDefault().getLanguage())
           || Locale.getDefault().getLanguage().equals(entry.getLanguage()))
            imgFlag.setImageDrawable(null);
        else
            try
            {
                String code        = LanguageSelectorAdapter.getFlagCode(entry.getLanguage());
                String packageName = context.getPackageName();
                // getIdentifier returns 0 when the package has no drawable by that name.
                int    resourceId  = context.getResources().getIdentifier(code, "drawable", packageName);
                imgFlag.setImageResource(resourceId);
            }
            catch(Exception e)
            {
                // A failed lookup is only logged and leaves the view's current flag image in
                // place.
                e.printStackTrace();
            }

        final ImageView thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
        final ProgressBar progress = (ProgressBar) convertView.findViewById(R.id.thumbnail_progress);

        URL url = buildThumbnailUrl(entry);
        if(url != null)
        {
            // The progress bar stays visible until the loader reports success or failure; on
            // failure the placeholder replaces the thumbnail.
            progress.setVisibility(View.VISIBLE);
            // The loaded image is named after the videoId with a .jpg suffix.
            imageLoader.load(new UrlImageSource(context, url, entry.videoId + ".jpg")).build().into(thumbnail,
            new ImageRequest.ImageRequestListener()
            {
                @Override
                public void onLoading() { }
                @Override
                public void onLoaded()
                {
                    progress.setVisibility(View.GONE);
                }
                @Override
                public void onFailed()
                {
                    progress.setVisibility(View.GONE);
                    thumbnail.setImageResource(R.drawable.loading_thumbnail);
                }
            });
        }
        else
        {
            // Without a URL no load is started and the placeholder is shown directly.
            progress.setVisibility(View.GONE);
            thumbnail.setImageResource(R.drawable.loading_thumbnail);
        }

        return convertView;
    }

    @NonNull
    private URL buildThumbnailUrl(VideoEntry entry)
    {
        // Any exception while building the URL is swallowed and null is returned, which
        // bindVideoView treats as having no thumbnail.
        URL url = null;
        try
        {
            StringBuilder sb = new StringBuilder();
            sb.append("http://i1.ytimg.com/vi/"+entry.videoId);

            // Thumbnail quality follows the target width in pixels
            int width = ViewIdentifier.dpToPx(150, context);

            // Example: a width of 100 picks /default.jpg, 200 picks /mqdefault.jpg, and 400 picks
            // /hqdefault.jpg.
            if (width <= 120) sb.append("/default.jpg");
            else if  (width <= 320) sb.append("/mqdefault.jpg");
            else sb.append("/hqdefault.jpg");

            url = new URL(sb.toString());
        }
        catch (Exception ignored)
        {

        }
        return url;
    }
}
