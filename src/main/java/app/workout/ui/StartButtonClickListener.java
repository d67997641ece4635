package app.workout.ui;

import android.preference.PreferenceManager;
import android.view.View;

import com.drabedex.a6w.resources.AppResources;
import com.drabedex.utils.system.android.fragment.dialog.MessageDialog;

/**
 * The home screen's central button: with a plan it starts the next workout; without one it offers
 * the tutorial once (until "aej" is set), and afterwards opens the plan wizard.
 */
public final class StartButtonClickListener implements View.OnClickListener
{
  public final WorkoutPlanFragment fragment;

  public StartButtonClickListener(final WorkoutPlanFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(View source) {
    if (!this.fragment.isAlive()) {
      return;
    }
    if (this.fragment.workoutPlan != null) {
      this.fragment.startNextWorkout();
    } else if (!PreferenceManager.getDefaultSharedPreferences(this.fragment.getActivity()).getBoolean("aej", false)) {
      // The answer is handled by the fragment's plan-change dialog callback.
      MessageDialog.Params params = new MessageDialog.Params();
      params.title = this.fragment.getPresenter().getString(AppResources.Strings.p6w_atvwcja_mlbbgpaj_ymfzt);
      params.message = this.fragment.getPresenter().getString(AppResources.Strings.p6w_atvwcja_mlbbgpaj_vyqgipig);
      params.negativeButtonText = this.fragment.getPresenter().getString(AppResources.Strings.p6w_atvwcja_mlbbgpaj_xxmfiTomfzvps);
      params.positiveButtonText = this.fragment.getPresenter().getString(AppResources.Strings.p6w_atvwcja_mlbbgpaj_xxmfiWikbwhi);
      this.fragment.planChangeDialogSubscription.show(params);
    } else {
      this.fragment.nextWorkoutSubscription.show(null);
    }
  }
}
