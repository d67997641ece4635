/*
 * Builds a row of 48dp social-media icons, one per FollowEntry, and opens the matching web page
 * when an icon is tapped. setFollowEntries tags each ImageView with its entry and registers this
 * view as the icon's click listener. onClick reads the tag back and builds a URL from the entry's
 * source and getDisplayLink(). Icon choice and click routing use the same source strings, but icon
 * matching is case-sensitive while click matching ignores case.
 */
package com.drabedex.promo.guide.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.guide.FollowEntry;

import app.res.Attrs;
import promo.Drawables;

import app.util.DensityUtils;

import java.util.List;

public class FollowIconView extends LinearLayout implements View.OnClickListener {
  public FollowIconView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public FollowIconView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  /**
   * Each call appends icons after any that were already added, and earlier icons stay. The theme's
   * selectableItemBackground is read once into a TypedArray and applied to every icon, then the
   * array is recycled after the loop.
   */
  public void setFollowEntries(List<FollowEntry> followEntries) {
    int[] attrs = new int[]{Attrs.selectableItemBackground};

    TypedArray ta = getContext().obtainStyledAttributes(attrs);
    for (FollowEntry followEntry : followEntries) {
      ImageView imageView = new ImageView(getContext());
      if (ta != null && ta.length() != 0)
        imageView.setBackgroundDrawable(ta.getDrawable(0));
      // Any source other than the four listed, including "www", gets the web icon. The match is
      // exact, so "Facebook" shows the web icon but still opens the facebook page when tapped.
      imageView.setImageResource(
          "facebook".equals(followEntry.source) ?
              Drawables.promo_socialmedia_facebook :
              "instagram".equals(followEntry.source) ?
                  Drawables.promo_socialmedia_instagram :
                  "snapchat".equals(followEntry.source) ?
                      Drawables.promo_socialmedia_snapchat :
                      "twitter".equals(followEntry.source) ?
                          Drawables.promo_socialmedia_twitter :
                          Drawables.promo_socialmedia_web
      );
      imageView.setClickable(true);
      // The tag is the only link between an icon and its data: onClick casts it back to a
      // FollowEntry.
      imageView.setTag(followEntry);
      imageView.setOnClickListener(this);
      addView(imageView,
          new LinearLayout.LayoutParams(
              DensityUtils.dpToPx(48f, getContext()),
              DensityUtils.dpToPx(48f, getContext()))
      );
    }

    try{
      ta.recycle();
    } catch (Exception e){
      e.printStackTrace();
    }
  }

  @Override
  public void onClick(View v) {
    FollowEntry followEntry = (FollowEntry) v.getTag();
    if ("facebook".equalsIgnoreCase(followEntry.source)) {
      Intent browserIntent = new Intent(Intent.ACTION_VIEW,
          Uri.parse("https://www.facebook.com/" + followEntry.getDisplayLink()));
      getContext().startActivity(browserIntent);
    } else if ("instagram".equalsIgnoreCase(followEntry.source)) {
      Intent browserIntent = new Intent(Intent.ACTION_VIEW,
          Uri.parse("https://www.instagram.com/" + followEntry.getDisplayLink()));
      getContext().startActivity(browserIntent);
    } else if ("snapchat".equalsIgnoreCase(followEntry.source)) {
      Intent browserIntent = new Intent(Intent.ACTION_VIEW,
          Uri.parse("https://www.snapchat.com/add/" + followEntry.getDisplayLink()));
      getContext().startActivity(browserIntent);
    } else if ("twitter".equalsIgnoreCase(followEntry.source)) {
      Intent browserIntent = new Intent(Intent.ACTION_VIEW,
          Uri.parse("https://www.twitter.com/" + followEntry.getDisplayLink()));
      getContext().startActivity(browserIntent);
    } else if ("www".equalsIgnoreCase(followEntry.source)) {
      Intent browserIntent = new Intent(Intent.ACTION_VIEW,
          Uri.parse("http://" + followEntry.getDisplayLink()));
      getContext().startActivity(browserIntent);
    }
  }
}
