/*
 * Shows a break stage as a timer. onCreateView binds the views; onDataReady, run once the session
 * arrives, reads the BreakItem, sets totalSeconds and alertSecond, and picks either a progress bar
 * with an exercise image (index 1 to 6) or the countdown view (index 0). Each whole-second tick
 * then updates the parent's title and progress label, moves the chosen view, and near the end
 * plays a sound when the parent's historyQuery allows it.
 */
package com.drabedex.a6w.fragment.exercise.timer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabedex.a6w.alarm.SoundService;
import com.drabedex.a6w.fragment.countdown.WorkoutFragment;
import com.drabedex.a6w.fragment.exercise.BaseExerciseFragment;
import com.drabedex.a6w.parsing.result.ResultParser;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.res.R;
import com.drabedex.a6w.prefs2.AppPreferences;
import com.drabedex.a6w.prefs2.WorkoutPrefs;
import com.drabedex.a6w.workout.BreakItem;
import com.drabedex.task.countdown.view.TaskCountDownV2;
import com.drabedex.utils.time.Duration;
import com.drabedex.view.image.ImageLoadBuilder;
import com.drabedex.view.image.ImageLoader;
import com.drabedex.view.image.ImageLoaderProvider;

public final class CountDownFragment extends BaseExerciseFragment
{
    /**
     * Only "abt" and "KEY_day" are stored; there is no WorkoutDb argument here.
     */
    public static CountDownFragment newInstance(int workout, int day)
    {
        CountDownFragment  fragment = new CountDownFragment();
        Bundle args = new Bundle(2);
        args.putInt("abt", workout);
        args.putInt("KEY_day", day);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onTimerTick(long tick)
    {
        // Only exact multiples of 1000 ms act; tick 5000 gives sec 5, while 5500 is ignored.
        if (tick % 1000 == 0)
        {
            // Ticks only reach here after onDataReady, so workoutTask and totalSeconds are already
            // set.
            if(!isFragmentAlive()) return;
            int sec  = (int)(tick/1000);

            if(sec==0)
                ((WorkoutFragment)getParentFragment()).title = SystemHelper.getText(R.string.p6w_Bwimy, getActivity());
            ((WorkoutFragment)getParentFragment()).progressLabel = Duration.formatSeconds(sec, true)+ "/" + Duration.formatSeconds(totalSeconds, true);

            // Index 0 uses the countdown view set up in onDataReady; any other index uses the
            // progress bar, whose max is totalSeconds.
            if(workoutTask.index!=0)
                progressBar.setProgress(sec);
            else if(countDownView != null)
            {
                countDownView.setPosition(sec, totalSeconds);
            }


            // Example: totalSeconds 30 and delay 5 give alertSecond 25, so the sound plays on
            // seconds 26 to 29 but not on 30.
            if(sec>alertSecond && sec< totalSeconds)
            {
                if(((WorkoutFragment)getParentFragment()).historyQuery())
                {
                    ResultParser parser = new ResultParser(getActivity());
                    parser.parse("abb");
                    SoundService.playSongPath(parser.count, getActivity());
                }
            }
        }
    }

    /**
     * Set in onDataReady as totalSeconds minus the configured repeat count.
     */
    private int alertSecond;

    /**
     * Empty override, so no stop sound plays for this stage.
     */
    @Override
    public void onCountdownStop()
    {

    }

    private int totalSeconds;
    private TaskCountDownV2 countDownView;
    private ProgressBar progressBar;
    private RelativeLayout progressLayout;
    private ImageView imageView;
    private TextView timeText;
    private BreakItem workoutTask;
    @Override
    public void onDataReady()
    {
        // The preference is a string; a non-numeric value makes parseInt throw
        // NumberFormatException.
        int delay = Integer.parseInt(WorkoutPrefs.getRepeatCount(getActivity()));
        workoutTask = (BreakItem)getCountDownTask();
        if(workoutTask!=null)
        {
            // The duration is in milliseconds and the division truncates: 30500 gives 30.
            totalSeconds = (int) (workoutTask.getDuration(getActivity()) / 1000);
            alertSecond = totalSeconds - delay;

            if (workoutTask.index != 0)
            {
                progressLayout.setVisibility(View.VISIBLE);
                countDownView.setVisibility(View.GONE);
                int image = 0;

                switch (workoutTask.index)
                {
                    case 1:
                        image = R.drawable.p6w_atvwcja_xomerpsc_01m;
                        break;
                    case 2:
                        image = R.drawable.p6w_atvwcja_xomerpsc_02m;
                        break;
                    case 3:
                        image = R.drawable.p6w_atvwcja_xomerpsc_03m;
                        break;
                    case 4:
                        image = R.drawable.p6w_atvwcja_xomerpsc_04m;
                        break;
                    case 5:
                        image = R.drawable.p6w_atvwcja_xomerpsc_05m;
                        break;
                    case 6:
                        image = R.drawable.p6w_atvwcja_xomerpsc_06m;
                        break;
                }

                // The loader is fetched once from an activity that implements ImageLoaderProvider
                // and kept in the field; without one the resource is set directly.
                if (imageLoader == null && getActivity() instanceof ImageLoaderProvider)
                    imageLoader = ((ImageLoaderProvider) getActivity()).getImageLoader();
                if (imageLoader != null)
                {
                    ImageLoadBuilder builder = imageLoader.load(image);
                    builder.showPlaceholder = false;
                    builder.into(imageView);
                }
                else
                    imageView.setImageResource(image);

                // Max equals totalSeconds so onTimerTick can pass the elapsed seconds straight to
                // setProgress.
                progressBar.setMax(totalSeconds);
                progressBar.setProgress(0);

            }
            else
                countDownView.setRange(0, totalSeconds);
        }
    }

    private ImageLoader imageLoader;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // onDataReady uses these views, and the base class registers for data only in
        // onActivityCreated, which the fragment lifecycle calls after onCreateView.
        final ViewGroup v = (ViewGroup)inflater.inflate(R.layout.p6w_jwesatun_nwezvurwyess_ilxrs, container, false);
        countDownView = (TaskCountDownV2) v.findViewById(R.id.lvriszxShpny_tbeaCosryhakc);


        imageView = (ImageView) v.findViewById(R.id.lvriszxShpnyBimnz_ikkIqmut);
        progressBar = (ProgressBar) v.findViewById(R.id.lvriszxShpnyBimnz_byvCsgbivqg);
        progressLayout = (RelativeLayout) v.findViewById(R.id.lvriszxShpnyBimnz_lycNijhEeyktqft);
        timeText = (TextView) v.findViewById(R.id.lvriszxShpnyBimnz_tvxCsgbivqg);

        // When the feature is not enabled, isDefaultAndMark is called and its result is not used.
        if(!AppPreferences.isFeatureEnabled(getActivity()))
            AppPreferences.isDefaultAndMark(getActivity());
        return v;
    }


    @Override
    public void onCountdownStart()
    {
        // Without the countdown view, the text shows zero seconds against the total.
        if(countDownView != null)
            countDownView.setRange(0, totalSeconds);
        else
            timeText.setText(Duration.formatSeconds(0, true) + "/" + Duration.formatSeconds(totalSeconds, true));
    }
}
