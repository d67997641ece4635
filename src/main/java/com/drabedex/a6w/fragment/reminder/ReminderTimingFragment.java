/*
 * Edits workout timing in the parent WizardFragment's options through a two-button mode group and
 * three seek bars. Choosing a mode sets options.enabled. updateViews then shows either fixed
 * values on dimmed bars or the stored warmupSeconds, restSeconds and startIndex at full opacity.
 * Each bar maps its progress to a displayed number by a fixed offset and writes back to options
 * only when the user drags it. While options.enabled is true, the touch listeners consume every
 * touch, so the bars cannot be moved.
 */
package com.drabedex.a6w.fragment.reminder;

import android.graphics.Typeface;
import android.os.Bundle;
import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import com.drabedex.a6w.fragment.base.BaseFragment;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.utils.system.android.font.RobotoRegular;
import com.drabedex.utils.task.NullValue;
import com.drabedex.view.text.TextViewExtended;

public final class ReminderTimingFragment
        extends BaseFragment<NullValue, NullValue> implements com.stepstone.stepper.c
{
    /**
     * Holds the views found in onCreateView; every listener and updateViews reads them, so they
     * are valid only after onCreateView has run.
     */
    Views views;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        ViewGroup tabView = (ViewGroup) inflater.inflate(AppResources.Layouts.p6w_jwesatun_nqmpyd_xnqq, container, false);
        views = new Views(tabView);

        Typeface typeface = RobotoRegular.getRegular(getContext());
        views.firstModeButton.setTypeface(typeface);
        views.firstModeButton.setText(getPresenter2().getString(AppResources.Strings.p6w_andmfs_nbdm_bvdc_hpmghpw));

        views.secondModeButton.setTypeface(typeface);
        views.secondModeButton.setText(getPresenter2().getString(AppResources.Strings.p6w_andmfs_nbdm_bvdc_hyehdt));

        // The first button's id sets options.enabled to true and the second's sets it to false.
        // Any other id leaves it unchanged, and updateViews runs in every case.
        views.modeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                if(i == AppResources.Ids.lpzyvi_fwbl_vcifhpc) {
                    ((WizardFragment)getParentFragment()).options.enabled = true;
                } else if (i == AppResources.Ids.lpzyvi_fwbl_vlagdt) {
                    ((WizardFragment)getParentFragment()).options.enabled = false;
                }

                updateViews();
            }
        });

        views.firstSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The label is progress plus 15, so progress 0 shows 15 and progress 45 shows 60.
                views.firstValueText.setText(String.valueOf(views.firstSeekBar.getProgress() + 15));

                // The fromUser flag limits the write to user changes, so setProgress calls from
                // updateViews refresh only the label and leave options untouched.
                if(b) {
                    ((WizardFragment)getParentFragment()).options.warmupSeconds = views.firstSeekBar.getProgress() + 15;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Returning true consumes the touch, so the bar ignores drags while options.enabled is
        // true; returning false lets the SeekBar handle the touch normally.
        views.firstSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return ((WizardFragment)getParentFragment()).options.enabled;
            }
        });

        views.secondSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Uses an offset of 14: progress 28 shows 42, and a drag to that point stores
                // restSeconds 42.
                views.secondValueText.setText(String.valueOf(views.secondSeekBar.getProgress() + 14));

                if(b) {
                    ((WizardFragment)getParentFragment()).options.restSeconds = views.secondSeekBar.getProgress() + 14;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        views.secondSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return ((WizardFragment)getParentFragment()).options.enabled;
            }
        });

        views.thirdSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The label shows progress plus 1, but startIndex stores the raw progress, so a
                // label of 3 stores 2.
                views.thirdValueText.setText(String.valueOf(views.thirdSeekBar.getProgress() + 1));

                if(b) {
                    ((WizardFragment)getParentFragment()).options.startIndex = views.thirdSeekBar.getProgress();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        views.thirdSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return ((WizardFragment)getParentFragment()).options.enabled;
            }
        });

        // Runs once at creation so the bars match the options before any mode change.
        updateViews();
        return tabView;
    }


    void updateViews() {
        final WorkoutOptions options = ((WizardFragment)getParentFragment()).options;
        // In enabled mode the bars show fixed values without changing options; otherwise they show
        // the values stored in options.
        if(options.enabled) {
            // setSecondProgress(42) gives progress 28 and label "42", setFirstProgress(60) gives
            // progress 45 and label "60", and setThirdProgress(1) gives progress 1 and label "2".
            setSecondProgress(42);
            setFirstProgress(60);
            setThirdProgress(1);

            views.firstSeekBar.setAlpha(0.5f);
            views.secondSeekBar.setAlpha(0.5f);
            views.thirdSeekBar.setAlpha(0.5f);
        } else {
            setSecondProgress(options.restSeconds);
            setFirstProgress(options.warmupSeconds);
            setThirdProgress(options.startIndex);

            views.firstSeekBar.setAlpha(1f);
            views.secondSeekBar.setAlpha(1f);
            views.thirdSeekBar.setAlpha(1f);
        }
    }

    private void setFirstProgress(int p) {
        // Reverses the label offset, so a value of 60 becomes progress 45. A value below 15 gives
        // negative progress, which the SeekBar clamps to 0.
        views.firstSeekBar.setProgress(p - 15);
    }

    private void setSecondProgress(int p) {
        views.secondSeekBar.setProgress(p - 14);
    }

    private void setThirdProgress(int p) {
        // No offset is applied here, unlike the label, which adds 1.
        views.thirdSeekBar.setProgress(p);
    }

    @Override
    public com.stepstone.stepper.d a() {
        return null;
    }

    /**
     * Finds each view once from the inflated root so that all the listeners share one set of
     * references.
     */
    final class Views {
        private RadioGroup modeGroup;
        RadioButton firstModeButton;
        RadioButton secondModeButton;

        SeekBar firstSeekBar;
        TextViewExtended firstValueText;

        SeekBar secondSeekBar;
        TextViewExtended secondValueText;

        SeekBar thirdSeekBar;
        TextViewExtended thirdValueText;

        private Views(View rootView)
        {
            modeGroup = (RadioGroup) rootView.findViewById(AppResources.Ids.lpzyvi_ycsl);
            firstModeButton = (RadioButton) rootView.findViewById(AppResources.Ids.lpzyvi_fwbl_vcifhpc);
            secondModeButton = (RadioButton) rootView.findViewById(AppResources.Ids.lpzyvi_fwbl_vlagdt);

            firstSeekBar = (SeekBar) rootView.findViewById(AppResources.Ids.lpzyvi_pighnbfv_Sleiffv);
            firstValueText = (TextViewExtended) rootView.findViewById(AppResources.Ids.lpzyvi_pighnbfv_Sleiffv_jpsox);

            thirdSeekBar = (SeekBar) rootView.findViewById(AppResources.Ids.lpzyvi_ubilhlzblPyoevjwe_SlydBie);
            thirdValueText = (TextViewExtended) rootView.findViewById(AppResources.Ids.lpzyvi_ubilhlzblPyoevjwe_khfnv);

            secondSeekBar = (SeekBar) rootView.findViewById(AppResources.Ids.lpzyvi_xscnna_SrtrByv);
            secondValueText = (TextViewExtended) rootView.findViewById(AppResources.Ids.lpzyvi_xscnna_SrtrByv_zmzjl);
        }
    }
}
