/*
 * Shows one exercise's image and description, with a button that starts a workout for that
 * exercise. The step type arrives in the fragment arguments under EXERCISE_TYPE. onCreateView
 * reads it, builds the descriptor through ExerciseDescriptorProvider, fills the views and sets the
 * activity title to the exercise title. The step type is kept in a field so the button's click
 * handler and getText2 can use it later. onResume also notifies the host activity when it
 * implements Lifecycle.
 */
package com.drabedex.a6w.fragment.exercises.detail;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.cardview.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.drabedex.a6w.fragment.base.BaseFragment;
import com.drabedex.a6w.fragment.countdown.WorkoutArgs;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources.Ids;
import com.drabedex.a6w.resources.AppResources.Layouts;
import com.drabedex.a6w.resources.AppResources.Strings;
import com.drabedex.a6w.workout.StepType;
import com.drabedex.android.app.ScreenId;
import com.drabedex.android.callbacks.Lifecycle;
import com.drabedex.view.text.TextViewExtended;

/**
 * Screen id 29 is the one ExercisesFragment opens, passing an EXERCISE_TYPE argument.
 */
@ScreenId(29)
public final class ExerciseDetailFragment extends BaseFragment {

  /**
   * Stays null until onCreateView has read the arguments; getText2 handles that case.
   */
  StepType exerciseType;

  // -----------------------------------------------------------------------------
  //                               Fragment lifecycle
  // -----------------------------------------------------------------------------

  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setDisplayModes(DisplayMode.PHONE, DisplayMode.TABLET);
  }

  @Override
  public final void onResume()
  {
    super.onResume();
    // Only a host implementing Lifecycle receives onResume2, and only after the base class has
    // resumed.
    if (getActivity() instanceof Lifecycle)
      ((Lifecycle) getActivity()).onResume2();
  }

  // -----------------------------------------------------------------------------
  //                              UI
  // -----------------------------------------------------------------------------

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Inflated without attaching to the container, because the fragment framework adds the
    // returned view itself.
    ViewGroup root = (ViewGroup) inflater.inflate(Layouts.p6w_jwesatun_vfrgjiqix_psihcej, container, false);
    views = new ViewHolder(root);

    // args
    exerciseType = (StepType) getArguments().getSerializable("EXERCISE_TYPE");

    // view content
    ExerciseDescriptor descriptor = new ExerciseDescriptorProvider(getContext())
        .getExerciseDescriptor(exerciseType);

    // The arguments must hold one of the six exercise step types; for any other value the provider
    // returns null and this dereference throws.
    views.image.setImageResource(descriptor.imageRes);
    // The view held in title receives the description text, while the exercise title goes to the
    // activity below.
    views.title.setText(descriptor.description);
    views.actionButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // exerciseType is read when the button is clicked, so the value stored by the latest
        // onCreateView is used.
        getPresenter2().navigator.openFragment(new WorkoutArgs(exerciseType));
      }
    });

    CharSequence title = descriptor.title;
    FragmentActivity activity = getActivity();
    // getActivity returns null while the fragment is detached, so the title is set only when a
    // host exists.
    if (activity != null)
      activity.setTitle(title);

    return root;
  }

  @Override
  public final String getText2(Context context)
  {
    // Before onCreateView has run, the type is unknown and only the label is returned; after that,
    // a space and the exercise number are appended.
    if (exerciseType != null) {
      return SystemHelper.getText(Strings.teepgnwqDtaubcaEcn, context) + " " + exerciseType.getExerciseNumber();
    } else {
      return SystemHelper.getText(Strings.teepgnwqDtaubcaEcn, context);
    }
  }

  // =====================================================
  //                  V I E W   H O L D E R
  // =====================================================

  private ViewHolder views;

  /**
   * Looks up the four views once per inflated layout; each cast must match the widget type in the
   * layout or a ClassCastException follows.
   */
  private  final class ViewHolder {
    private CardView cardView;
    ImageView image;
    TextViewExtended title;
    Button actionButton;

    private ViewHolder(View root) {
      this.cardView = (CardView) root.findViewById(Ids.teepgnwqgDlntztf_japh);
      this.image = (ImageView) root.findViewById(Ids.teepgnwqgDlntztf_pmykj);
      this.title = (TextViewExtended) root.findViewById(Ids.teepgnwqgDlntztf_keqgwmbhxvh);
      this.actionButton = (Button) root.findViewById(Ids.teepgnwqgDlntztf_itlDjqa);
      // The button text is resolved from a string resource through the button's own context.
      this.actionButton.setText(SystemHelper.getText(Strings.teepgnwqDtti, this.actionButton.getContext()));
    }

  }

  // =====================================================
}
