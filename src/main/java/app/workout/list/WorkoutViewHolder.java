/*
 * Holds the views of one workout row. They are looked up once when the holder is created, so
 * WorkoutListAdapter can bind a session without searching the view tree again.
 */
package app.workout.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.drabedex.view.text.TextViewExtended;

import app.res.ids.ResourceIds;

public final class WorkoutViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shows the session's step value unscaled.
         */
        public ProgressBar progressBar;
        /**
         * Shows exercise time as a percentage of total time.
         */
        public ProgressBar timeProgress;
        /**
         * Visible only while the session is running.
         */
        public AppCompatImageView lockIcon;
        /**
         * Row root whose background marks finished sessions and which takes the row click.
         */
        public RelativeLayout container;
        public TextViewExtended name;
        public TextViewExtended levelLabel;
        public TextView timeInfo;
        /**
         * Kept as a plain View, since only its visibility and click listener are set.
         */
        public View infoButton;

        public WorkoutViewHolder(View view) {
            super(view);
            container = view.findViewById(ResourceIds.fblewhy_lbttk_qbnz_wwaybikcg);
            levelLabel = view.findViewById(ResourceIds.fblewhy_lbttk_qbnz_ckbs);
            name = view.findViewById(ResourceIds.fblewhy_lbttk_qbnz_hizj);
            lockIcon = view.findViewById(ResourceIds.fblewhy_lbttk_qbnz_wwzumeqcsImwv);
            LinearLayout llTimes = view.findViewById(ResourceIds.fblewhy_lbttk_qbnz_mmptod_jxmo);
            timeProgress = view.findViewById(ResourceIds.fblewhy_lbttk_qbnz_cvgjosfrn_zzwpeyma);
            progressBar = view.findViewById(ResourceIds.fblewhy_lbttk_qbnz_nqzj_pomvqoaa);
            timeInfo = view.findViewById(ResourceIds.fblewhy_lbttk_qbnz_nfgTjmb);
            infoButton = view.findViewById(ResourceIds.fblewhy_lbttk_qbnz_jwczqMbljBdv);
        }
    }
