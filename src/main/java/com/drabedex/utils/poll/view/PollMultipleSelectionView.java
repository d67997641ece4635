/*
 * Shows one poll question as a column of checkboxes and keeps the selected answers in default
 * shared preferences under question.buildKey(). updateView labels box j with
 * question.correctAnswers[j] but compares and stores question.answers[j], so the two arrays are
 * read by the same index. The stored form is one string of the checked values joined with "#", and
 * updateView reads it back to pre-check boxes. Every checkbox change rebuilds that string from all
 * boxes and commits it, so the stored value always matches the whole current selection.
 */
package com.drabedex.utils.poll.view;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import res.Ids;
import app.survey.Question;
import res.ViewIds;


public class PollMultipleSelectionView extends PollQuestionView
{
  public CheckBox[]  checkBoxes;
  public LinearLayout answersLayout;
  public static final int defaultIndex;

  static
  {
    defaultIndex = 0;
  }

  public PollMultipleSelectionView(Context context, AttributeSet attr)
  {
    super(context, attr);
    ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(ViewIds.cxpoll_view_poll_multiple, this);
  }

  @Override
  public final void updateView()
  {
    ((TextView) findViewById(Ids.poll_txtQuestion)).setText(question.title);
    answersLayout = (LinearLayout) findViewById(Ids.poll_layAnswers);
    Question currentQuestion = question;
    // Sized from correctAnswers, which also sets how many boxes the loop below builds.
    checkBoxes = new CheckBox[currentQuestion.correctAnswers.length];

    // Read the answer saved for this question
    Context context = getContext();
    // A null or empty prefix throws here, before any box is built or any preference is read.
    if (TextUtils.isEmpty(currentQuestion.prefix)) {
      throw new IllegalStateException("You must set GooglePoll form ID before getting question answer");
    }
    String   savedAnswer = PreferenceManager.getDefaultSharedPreferences(context).getString(currentQuestion.buildKey(), "");
    boolean  hasAnswer   = !TextUtils.isEmpty(savedAnswer);
    String[] split = null;
    if (hasAnswer) {
      // A saved "a#c" splits into "a" and "c"; an empty saved value leaves split null, and the
      // pre-check step is skipped.
      split = savedAnswer.split("#");
    }
    for (int j=0; j<question.correctAnswers.length; ++j) {
      checkBoxes[j] = (CheckBox) LayoutInflater.from(getContext()).inflate(ViewIds.cxpoll_view_checkbox, null);
      checkBoxes[j].setText(question.correctAnswers[j]);
      answersLayout.addView(checkBoxes[j]);

      // A box is checked when its value equals any piece of the saved answer.
      if (hasAnswer) {
        for (String aSplit: split) {
          if (question.answers[j].equals(aSplit)) {
            checkBoxes[j].setChecked(true);
          }
        }
      }

      // The listener is attached only after setChecked, so pre-checking from the saved answer does
      // not save anything.
      checkBoxes[j].setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
        @Override
        public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          List<String> list = new ArrayList<String>();
          for (int k = 0; k < checkBoxes.length; ++k)
          {
            if (checkBoxes[k].isChecked()) {
              list.add(question.answers[k]);
            }
          }
          String[] answers = new String[list.size()]; list.toArray(answers);

          String answer;
          // With values "a", "b", "c" and the first and third boxes checked, answer becomes "a#c";
          // with none checked it is empty, which updateView reads back as no answer.
          if (answers.length == 0) {
            answer = "";
          } else {
            StringBuilder sb = new StringBuilder();
            for (String b: answers) {
              if (sb.length() > 0) {
                sb.append("#");
              }
              sb.append(b);
            }
            answer = sb.toString();
          }

          // Save answer
          PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putString(question.buildKey(), answer)
                  .commit();
        }
      });
    }
  }
}
