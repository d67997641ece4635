// Stand-in for the material-stepper library's StepperLayout (com.stepstone.stepper:material-stepper, not served by
// Maven Central): shows the current step's title, the step fragment that the adapter creates, and back and next
// buttons; next asks the step to verify itself and moves on, or, on the last step, completes the wizard. Only the
// members the plan wizard (app.ui.tuning.PlanWizardFragment) uses.
package com.stepstone.stepper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import stepadapter.FragmentStepAdapter;

public class StepperLayout extends FrameLayout {

	/** The wizard's callbacks; onCompleted is the completion of the last step, the others are step events it ignores. */
	public interface StepperListener {
		void I();

		void onCompleted();

		void U();

		void a();

		void h();

		void t();
	}

	/** Index of the current step. */
	public int B;
	public FragmentStepAdapter adapter;
	public StepperListener listener;
	public final TextView title;
	/** Holds the step fragments; a fixed id, so the fragment manager finds it again after a restore. */
	public final FrameLayout frame;
	public final Button back;
	public final Button next;

	public StepperLayout(Context context) {
		this(context, null);
	}

	public StepperLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		title = new TextView(context);
		title.setPadding(16, 16, 16, 16);
		column.addView(title);
		frame = new FrameLayout(context);
		frame.setId(android.R.id.tabcontent);
		column.addView(frame, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout bar = new LinearLayout(context);
		back = new Button(context);
		back.setText("Back");
		back.setOnClickListener(v -> onBack());
		bar.addView(back, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		next = new Button(context);
		next.setOnClickListener(v -> onNext());
		bar.addView(next, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		column.addView(bar);
		addView(column);
	}

	public void setAdapter(FragmentStepAdapter adapter) {
		this.adapter = adapter;
		showStep();
	}

	public void setListener(StepperListener listener) {
		this.listener = listener;
	}

	/** The step fragment of a position, once it was added. */
	public Fragment findStep(int position) {
		return adapter.fragmentManager.findFragmentByTag("step" + position);
	}

	/** Next: the current step must verify (null), then the next step shows, or the last one completes. */
	public void onNext() {
		Step step = (Step) findStep(B);
		if (step == null || step.validate() != null)
			return;
		if (B == adapter.getCount() - 1) {
			if (listener != null)
				listener.onCompleted();
			return;
		}
		step.onStepHidden();
		B++;
		showStep();
	}

	public void onBack() {
		if (B == 0)
			return;
		((Step) findStep(B)).onStepHidden();
		B--;
		showStep();
	}

	/** Adds the current step (created once by the adapter) or shows it again; the others stay hidden. */
	private void showStep() {
		FragmentManager manager = adapter.fragmentManager;
		FragmentTransaction transaction = manager.beginTransaction();
		for (int i = 0; i < adapter.getCount(); i++) {
			Fragment other = findStep(i);
			if (other != null && i != B) {
				other.setUserVisibleHint(false);
				transaction.hide(other);
			}
		}
		Fragment current = findStep(B);
		if (current == null) {
			current = (Fragment) adapter.createStep(B);
			transaction.add(frame.getId(), current, "step" + B);
		} else {
			transaction.show(current);
		}
		current.setUserVisibleHint(true);
		transaction.commitNow();
		((Step) current).onStepShown();
		title.setText(adapter.getViewModel(B).title);
		back.setVisibility(B == 0 ? INVISIBLE : VISIBLE);
		next.setText(B == adapter.getCount() - 1 ? "Complete" : "Next");
	}
}
