/*
 * Caches the child views of one workout row, looked up once when the holder is created for an
 * inflated row layout. WorkoutAdapter can then bind data on each reuse without searching the view
 * tree again.
 */
package com.drabedex.a6w.fragment.level;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabedex.a6w.resources.AppResources;
import com.drabedex.view.text.TextViewExtended;

final class WorkoutViewHolder extends RecyclerView.ViewHolder
{
  /**
   * Fields are package-private so that WorkoutAdapter, in the same package, reads them directly.
   */
  RelativeLayout    rowLayout;
  TextViewExtended  levelLabel;
  TextViewExtended  titleText;
  ImageView         checkIcon;
  LinearLayout      detailsLayout;
  ProgressBar       timeProgress;
  ProgressBar       completionBar;
  TextView          timeText;
  View              infoButton;

  public WorkoutViewHolder(View itemView) {
    super(itemView);
    rowLayout = (RelativeLayout)itemView.findViewById(AppResources.id.lvriszx_ztcye_qgtt_assxmwcll);
    levelLabel = (TextViewExtended)itemView.findViewById(AppResources.id.lvriszx_ztcye_qgtt_ggtr);
    titleText = (TextViewExtended)itemView.findViewById(AppResources.id.lvriszx_ztcye_qgtt_leri);
    // The view is cast to AppCompatImageView but held as ImageView, so the row layout must use
    // that widget type or the cast throws ClassCastException.
    checkIcon = (AppCompatImageView)itemView.findViewById(AppResources.id.lvriszx_ztcye_qgtt_asrtxsilxItwa);
    detailsLayout = (LinearLayout)itemView.findViewById(AppResources.id.lvriszx_ztcye_qgtt_qihszr_scgv);
    timeProgress = (ProgressBar)itemView.findViewById(AppResources.id.lvriszx_ztcye_qgtt_gryizgxas_gzbvyeqw);
    completionBar = (ProgressBar)itemView.findViewById(AppResources.id.lvriszx_ztcye_qgtt_rmri_dgvakvaf);
    timeText = (TextView)itemView.findViewById(AppResources.id.lvriszx_ztcye_qgtt_rbyTuat);
    // Held as a plain View because the adapter only changes its visibility and click listener.
    infoButton = itemView.findViewById(AppResources.id.lvriszx_ztcye_qgtt_nsuybMtuoBkv);
  }
}
