/*
 * Pages through the list returned by Statistics.getExistingDays, one page per day. Each page is
 * inflated on demand and shows the day's date in the short date format. It loads the day's image
 * file through the image loader, and ImageLoadCallback switches the page's progress bar. Tapping
 * the image opens the file in an external viewer. The page view itself is the key returned to the
 * ViewPager, which makes the identity check in isViewFromObject work.
 */
package app.progress.chart;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import app.image.DefaultImageLoader;
import app.image.FileSource;
import app.image.ImageManager;
import app.image.ImageRequest;
import app.image.ImageViewTarget;
import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;
import androidx.viewpager.widget.PagerAdapter;

import com.drabedex.a6w.database.Statistics;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;

public final class DayImagePagerAdapter extends PagerAdapter
{
    public LayoutInflater     inflater;
    /**
     * The list is fetched once in the constructor. getCount and instantiateItem index into it by
     * position.
     */
    public List<Statistics.Day> days;
    public FragmentActivity          activity;
    public PagerFragment fragment;
    public DefaultImageLoader imageLoader;

    public DayImagePagerAdapter(PagerFragment fragment, Statistics statistics)
    {
        activity = fragment.getActivity();
        inflater = LayoutInflater.from(activity);
        this.fragment = fragment;

        days = statistics.getExistingDays();

        // When ImageManager has no loader for the activity, a new loader is built on the
        // application context and marked with fallback.
        imageLoader = ImageManager.getLoader(fragment.getActivity());
        if (imageLoader == null)
        {
            imageLoader = new DefaultImageLoader(activity.getApplicationContext());
            imageLoader.fallback = true;
        }
    }

    @Override
    public int getCount()
    {
        // The page count always equals the size of the day list taken in the constructor.
        return days.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o)
    {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // The layout is inflated with a null parent. addView below attaches it to the container.
        View imageLayout = inflater.inflate(LayoutIds.j6q_qzfhe_txdg_xjtyl_vyfm, null);
        ImageView  imageView  = (ImageView) imageLayout.findViewById(ResourceIds.mncgiwnb_pjxcoz_rzuam);
        ProgressBar progressBar = (ProgressBar) imageLayout.findViewById(ResourceIds.ubuxqal_bxp);
        TextView   textView   = (TextView) imageLayout.findViewById(ResourceIds.mrmwzvuuill);

        final Statistics.Day day = days.get(position);
        final File  file = new File(day.filePath);
        // The date uses the default locale's SHORT style, and day.date is read as epoch
        // milliseconds by new Date.
        DateFormat df   = DateFormat.getDateInstance(DateFormat.SHORT);

        textView.setText(df.format(new Date(day.date)));

        // The request reads the day's file through the chosen loader. ImageLoadCallback gets this
        // page's progress bar so it can show it while loading.
        ImageRequest imageRequest = new ImageRequest(imageLoader, new FileSource(file));
        imageRequest.scaleType = 2;

        imageRequest.into(new ImageViewTarget(imageView), new ImageLoadCallback(progressBar));

        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The file is checked again at tap time. If it has been deleted since the page was
                // built, the tap does nothing.
                final File currentFile = new File(day.filePath);
                if (currentFile.exists())
                {
                    Intent shareIntent = new Intent();
                    // The read grant lets the receiving viewer open the FileProvider Uri.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setAction(Intent.ACTION_VIEW);

                    Uri fileUri = null;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M)
                    {
                        fileUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", currentFile);
                    }
                    else
                    {
                        fileUri = Uri.fromFile(currentFile);
                    }
                    // The MIME type is always "image/png", whatever the file actually contains.
                    shareIntent.setDataAndType(fileUri, "image/png");
                    fragment.startActivity(shareIntent);
                }
            }
        });

        container.addView(imageLayout);
        return imageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        View imageLayout = (View) object;
        // Only the page view is removed. The day list is unchanged, so a later instantiateItem
        // rebuilds the page.
        container.removeView(imageLayout);
    }
}
