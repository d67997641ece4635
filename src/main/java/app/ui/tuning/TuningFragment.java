/*
 * Wizard step with three sliders and a mode radio group that edit the parent PlanWizardFragment's
 * WorkoutOptions. onCreateView binds the views, attaches one seek listener and one touch listener
 * to each slider, and then calls restoreSliders to load the stored values. Sliders and settings
 * are linked by fixed offsets: firstSeek shows exerciseSeconds as progress plus 15, thirdSeek
 * shows restSeconds as progress plus 14, and secondSeek stores repeatCount as raw progress but
 * displays it plus one. While soundEnabled is set, the sliders are dimmed and pinned to preset
 * positions, and their touch listeners consume touches.
 */
package app.ui.tuning;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.drabedex.view.text.TextViewExtended;

import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import ui.base.BaseFragment;
import com.stepstone.stepper.VerificationError;
import app.loader.EmptyState;
import com.stepstone.stepper.Step;

public class TuningFragment extends BaseFragment<EmptyState, EmptyState> implements Step
{

    public static final int DEFAULT_VALUE = 0;
    public TuningViews views;

    public TuningFragment()
    {
    }

    @Override
    public final void onStepHidden()
    {
    }

    @Override
    public final void onStepShown()
    {
    }

    @Override
    public final VerificationError validate()
    {
        // Returning null means this step never blocks the stepper.
        return null;
    }

    /**
     * Assumes the parent fragment is a PlanWizardFragment; otherwise the cast throws
     * ClassCastException.
     */
    public final PlanWizardFragment getSettings()
    {
        return (PlanWizardFragment)getParentFragment();
    }

    /**
     * setProgress reports fromUser as false to the seek listeners, so when a value changes they
     * refresh its label without writing back to the settings.
     */
    public final void restoreSliders()
    {
        WorkoutOptions workoutOptions = getSettings().settings;
        // The preset positions show 42 rest seconds (28+14), 60 exercise seconds (45+15) and 2 on
        // the repeat slider (1+1); alpha 0.5 dims the sliders while their touches are consumed.
        if(workoutOptions.soundEnabled)
        {
            views.thirdSeek.setProgress(28);
            views.firstSeek.setProgress(45);
            views.secondSeek.setProgress(1);
            views.firstSeek.setAlpha(0.5F);
            views.thirdSeek.setAlpha(0.5F);
            views.secondSeek.setAlpha(0.5F);
        }
        else {
            // Undoes the listeners' offsets: restSeconds 30 gives progress 16 and exerciseSeconds
            // 20 gives progress 5, so the labels show 30 and 20 again.
            int resttime = workoutOptions.restSeconds;
            views.thirdSeek.setProgress(resttime - 14);
            int exerctime = workoutOptions.exerciseSeconds;
            views.firstSeek.setProgress(exerctime - 15);
            // repeatCount is stored as raw progress, so it is restored unchanged.
            int repeattime = workoutOptions.repeatCount;
            views.secondSeek.setProgress(repeattime);
            views.firstSeek.setAlpha(1.0F);
            views.thirdSeek.setAlpha(1.0F);
            views.secondSeek.setAlpha(1.0F);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        ViewGroup viewGroup1 = (ViewGroup)layoutInflater.inflate(LayoutIds.j6q_nefhmbli_gqhjex_bvrf, viewGroup, false);
        views = new TuningViews(viewGroup1);
        String s = getPresenter().getString(StringKeys.j6q_evebra_ihwm_vbxy_pqbspgr);
        views.firstOption.setText(s);
        String s1 = getPresenter().getString(StringKeys.j6q_evebra_ihwm_vbxy_pzttlk);
        views.secondOption.setText(s1);
        views.modeGroup.setOnCheckedChangeListener(new RadioChangeListener(this));
        views.firstSeek.setOnSeekBarChangeListener(new OffsetSeekListener(this));
        views.firstSeek.setOnTouchListener(new OffsetTouchListener(this));
        views.thirdSeek.setOnSeekBarChangeListener(new SecondOffsetSeekListener(this));
        views.thirdSeek.setOnTouchListener(new SecondOffsetTouchListener(this));
        views.secondSeek.setOnSeekBarChangeListener(new ThirdValueSeekListener(this));
        views.secondSeek.setOnTouchListener(new ThirdValueTouchListener(this));
        // Runs after the listeners are attached so the label refreshes fire; called earlier, the
        // labels would not be updated from the stored values.
        restoreSliders();
        return viewGroup1;
    }

    /**
     * Holds the views found in the step layout; each field is null if its id is absent from that
     * layout.
     */
    public final class TuningViews
    {
        public TextViewExtended firstLabel;
        public RadioGroup modeGroup;
        public RadioButton firstOption;
        public RadioButton secondOption;
        public SeekBar firstSeek;
        public SeekBar secondSeek;
        public TextViewExtended secondLabel;
        public SeekBar thirdSeek;
        public TextViewExtended thirdLabel;

        public TuningViews(ViewGroup view)
        {
            modeGroup = (RadioGroup)view.findViewById(ResourceIds.fvtuzq_noac);
            firstOption = (RadioButton)view.findViewById(ResourceIds.fvtuzq_uijc_bviabvw);
            secondOption = (RadioButton)view.findViewById(ResourceIds.fvtuzq_uijc_beabxz);
            firstSeek = (SeekBar)view.findViewById(ResourceIds.fvtuzq_euoyihyv_Sryejnw);
            firstLabel = (TextViewExtended)view.findViewById(ResourceIds.fvtuzq_euoyihyv_Sryejnw_vxjjd);
            secondSeek = (SeekBar)view.findViewById(ResourceIds.fvtuzq_jnqccrsbgPeiazrxt_SctjBiz);
            secondLabel = (TextViewExtended)view.findViewById(ResourceIds.fvtuzq_jnqccrsbgPeiazrxt_syato);
            thirdSeek = (SeekBar)view.findViewById(ResourceIds.fvtuzq_mekeig_SmnxBuz);
            thirdLabel = (TextViewExtended)view.findViewById(ResourceIds.fvtuzq_mekeig_SmnxBuz_ablrc);
        }
    }

}
