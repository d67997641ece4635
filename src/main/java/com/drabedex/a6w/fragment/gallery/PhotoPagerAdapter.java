/*
 * Supplies ViewPager pages for the photos of the days from Statistics.getExistingDays, one page
 * per day in list order. Each page is inflated from a layout and captioned with the day's date.
 * The day's image file loads through an ImageLoader, with a progress bar shown while loading and
 * hidden on success or failure. Tapping the image hands the file to another app with a view
 * intent. The page view itself is the key object, so destroyItem removes it and isViewFromObject
 * compares by identity.
 */
package com.drabedex.a6w.fragment.gallery;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabedex.a6w.database.Statistics;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.view.image.FileImageSource;
import com.drabedex.view.image.ImageLoader;
import com.drabedex.view.image.ImageRequest;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

final class PhotoPagerAdapter extends PagerAdapter {

  private LayoutInflater inflater;
  /**
   * Read once in the constructor; getCount and instantiateItem both index into this list.
   */
  private List<Statistics.Day> days;
  private StatisticsPagerFragment fragment;
  private ImageLoader loader;
  private FragmentActivity activity;

  public PhotoPagerAdapter(StatisticsPagerFragment fragment, Statistics statistics) {
    activity = fragment.getActivity();
    inflater = LayoutInflater.from(activity);
    this.fragment = fragment;
    this.days = statistics.getExistingDays();
    // Reuses an ImageLoader found for the activity; if none exists, creates one and marks it
    // standalone.
    loader = ImageLoader.find(fragment.getActivity());
    if(loader == null) {
      loader = ImageLoader.create(activity);
      loader.standalone = true;
    }

  }

  @Override
  public int getCount() {
    return days.size();
  }

  @Override
  public Object instantiateItem(ViewGroup view, int i) {
    // Inflated without a parent, so the page is attached to the pager by the addView call below.
    View imageLayout = inflater.inflate(AppResources.Layouts.p6w_mress_ccxn_cpnep_nxqa, null);
    ImageView imageView = (ImageView) imageLayout.findViewById(
        AppResources.Ids.shikeomm_hscwvz_xtaei);
    final ProgressBar progressBar = (ProgressBar) imageLayout.findViewById(
        AppResources.Ids.avabmsk_ppy);
    TextView textView = (TextView) imageLayout.findViewById(AppResources.Ids.slsavntfwdu);

    final Statistics.Day day = days.get(i);
    final File file = new File(day.filePath);
    // Style 3 is DateFormat.SHORT, giving a locale-dependent short date from the day's timestamp.
    textView.setText(SimpleDateFormat.getDateInstance(3).format(new Date(day.timestamp)));

    loader.createTask(new FileImageSource(this.loader.context, file)).build().into(imageView,
        new ImageRequest.ImageRequestListener() {
          @Override
          public void onLoaded() {
            progressBar.setVisibility(View.GONE);
          }

          @Override
          public void onFailed() {
            progressBar.setVisibility(View.GONE);
          }

          @Override
          public void onLoading() {
            progressBar.setVisibility(View.VISIBLE);
          }
        });

    imageView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The file is checked again at click time, so if the photo was removed after the page was
        // built, the tap does nothing.
        File file = new File(day.filePath);

        if(file.exists()) {
          Intent intent = new Intent();
          intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
          intent.setAction(Intent.ACTION_VIEW);
          Uri screenshotUri2 = Build.VERSION.SDK_INT >= 24
                               ? FileProvider.getUriForFile(activity,
              activity.getPackageName() + ".fileprovider", file)
                               : Uri.fromFile(file);
          intent.setDataAndType(screenshotUri2, "image/png");
          fragment.startActivity(intent);
        }
      }
    });

    view.addView(imageLayout);

    return imageLayout;
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    container.removeView((View) object);
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return view == object;
  }
}
