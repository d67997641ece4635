/*
 * List adapter that renders guide entries in two row layouts: type 1 is a video row and type 2 is
 * a text row. The constructor sets up a "guides" file cache for text-entry images and an image
 * loader for video thumbnails. getView binds video rows inline: the author, the summary, a
 * language flag and a thumbnail whose size is chosen by screen density. For text rows it hands
 * binding to a new TextGuideHolder on each call.
 */
package app.guides;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.guide.GuideContent;
import app.guide.GuideEntry;
import app.guide.TextGuideEntry;
import app.guide.VideoGuideEntry;
import app.image.DefaultImageLoader;
import app.image.ImageRequest;
import app.image.ImageViewTarget;
import app.image.UrlSource;
import app.picker.LanguageCountryMapper;
import app.util.DensityUtils;

import cache.FileCache;


import enums.ModeHelper;

import promo.Drawables;
import res.Ids;
import res.ViewIds;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Locale;

public final class GuideAdapter extends BaseAdapter {
    /**
     * This is the same list object as the guide content's entries, not a copy.
     */
    public final ArrayList items;

    public FileCache guideCache;
    /**
     * Controls whether the author and summary are shown on video rows. It starts out true.
     */
    public boolean showDetails;
    public final LayoutInflater inflater;
    public Context context;
    public final DefaultImageLoader imageLoader;


    public GuideAdapter(FragmentActivity context, GuideContent guideContent) {
        this.context = context;
        items = guideContent.entries;
        new ArrayList<>();
        inflater = LayoutInflater.from(context);
        File cacheDir = context.getExternalCacheDir();
        // Falls back to the internal cache directory when external storage is unavailable, missing
        // or not writable.
        if (cacheDir == null || !cacheDir.exists() || !cacheDir.canWrite()) {
            cacheDir = context.getCacheDir();
        }
        cacheDir = new File(cacheDir, "guides");
        if (!cacheDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cacheDir.mkdirs();
        }
        guideCache = new FileCache(cacheDir);
        showDetails = true;

        Context applicationContext = context.getApplicationContext();
        // The loader is built on the application context, so it does not keep a reference to the
        // activity. It uses memory and disk caching and no fade-in.
        imageLoader = new DefaultImageLoader(applicationContext);
        imageLoader.useMemoryCache = true;
        imageLoader.fadeIn = false;
        imageLoader.useDiskCache = true;
    }


    @Override
    public final int getViewTypeCount() {
        return 2;
    }


    @Override
    public final int getItemViewType(int i) {
        // ListView requires the result to be 0 or 1, because getViewTypeCount returns 2.
        return ModeHelper.ordinal(((GuideEntry) items.get(i)).type);
    }


    @Override
    public final int getCount() {
        return items.size();
    }


    @Override
    public final Object getItem(int i) {
        return (GuideEntry) items.get(i);
    }


    @Override
    public final long getItemId(int i) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0L;
    }


    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        GuideEntry guideEntry = (GuideEntry) items.get(i);
        // An entry of any other type returns the incoming view as it is, which may be null.
        switch (guideEntry.type) {
            case 1:
                guideEntry = (VideoGuideEntry) guideEntry;
                // A recycled view is reused only for rows of the same view type, so it already has
                // the video layout.
                if (view == null)
                    view = inflater.inflate(ViewIds.promo_row_guide_youtubevideo, viewGroup, false);
                TextView textview = (TextView) view.findViewById(Ids.hw_videoEntry_txtAuthor);
                textview.setText(((VideoGuideEntry) (guideEntry)).author);
                // 0 is View.VISIBLE and 8 is View.GONE.
                textview.setVisibility(showDetails ? 0 : 8);
                textview = (TextView) view.findViewById(Ids.hw_videoEntry_txtSummary);
                textview.setText(((VideoGuideEntry) (guideEntry)).summary);
                textview.setVisibility(showDetails ? 0 : 8);
                ImageView imageview = (ImageView) view.findViewById(Ids.hw_videoEntry_imgFlag);
                // show the language flag only for videos in another language than the device's
                if (!TextUtils.isEmpty(Locale.getDefault().getLanguage())
                        && !Locale.getDefault().getLanguage().equals(((VideoGuideEntry) (guideEntry)).language)) {
                    try {
                        // The language code is mapped to a country name, which is then looked up
                        // as a drawable in this package. If any step throws, the error is printed
                        // and the flag image is left as it was.
                        String name = LanguageCountryMapper.mapLanguageToCountry(((VideoGuideEntry) (guideEntry)).language);
                        imageview.setImageResource(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The flag is cleared so that a recycled row does not keep a flag from an
                    // earlier entry.
                    imageview.setImageDrawable(null);
                }
                String DEFAULT_URL = "https://i1.ytimg.com/vi/";
                String DEFAULT_THUMBNAIL = "/default.jpg";
                String MEDIUM_THUMBNAIL = "/mqdefault.jpg";
                String HIGH_THUMBNAIL = "/hqdefault.jpg";
                ImageView thumbnail = (ImageView) view.findViewById(Ids.thumbnail);
                ProgressBar progressBar = (ProgressBar) view.findViewById(Ids.thumbnail_progress);
                URL thurl = null;
                try {
                    StringBuilder u = (new StringBuilder()).append(DEFAULT_URL).append(((VideoGuideEntry) guideEntry).videoId);
                    // The thumbnail size follows the pixel height of 150dp. For example, 150 px is
                    // over 120 and at most 320, so it picks the medium image. A height of 450 px
                    // picks the high image.
                    int h = DensityUtils.dpToPx(150.0F, (Context) context);
                    if (h <= 120)
                        u.append(DEFAULT_THUMBNAIL);
                    else if (h <= 320)
                        u.append(MEDIUM_THUMBNAIL);
                    else
                        u.append(HIGH_THUMBNAIL);
                    thurl = new URL(u.toString());
                } catch (Exception e) {
                    //dont care
                }
                // thurl is null only if building the URL threw. In that case the progress bar is
                // hidden and the placeholder is shown.
                if (thurl != null) {
                    progressBar.setVisibility(android.view.View.VISIBLE);
                    DefaultImageLoader defaultImageLoader = imageLoader;
                    // The image source gets a name made from the video id plus ".jpg".
                    UrlSource urlSource = new UrlSource(thurl, ((VideoGuideEntry) guideEntry).videoId + ".jpg");
                    ImageRequest imageRequest = new ImageRequest(defaultImageLoader, urlSource);
                    imageRequest.scaleType = 3;
                    // The listener hides the progress bar when loading ends and swaps in the
                    // placeholder when the task finishes.
                    ThumbnailLoadListener listener = new ThumbnailLoadListener(progressBar, thumbnail);
                    imageRequest.into(new ImageViewTarget(thumbnail), listener);
                } else {
                    progressBar.setVisibility(android.view.View.GONE);
                    thumbnail.setImageResource(Drawables.loading_thumbnail);
                }
                break;
            case 2:
                guideEntry = (TextGuideEntry) guideEntry;
                if (view == null)
                    view = inflater.inflate(ViewIds.promo_row_guide_text, viewGroup, false);
                // The holder binds the row and loads its image. It is not stored on the view, so a
                // new one is made on every call.
                new TextGuideHolder(view, (TextGuideEntry) guideEntry, guideCache);
                break;
        }
        return view;
    }

}
