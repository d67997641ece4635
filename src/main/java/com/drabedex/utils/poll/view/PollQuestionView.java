/*
 * Layout that holds a survey question. setQuestion stores it and then calls updateView, which is
 * empty here and can be overridden to draw the question.
 */
package com.drabedex.utils.poll.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import app.survey.Question;

public class PollQuestionView extends LinearLayout
{
	public Question question;

	public PollQuestionView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setQuestion(Question question)
	{
		this.question = question;
		updateView();
	}

	protected void updateView() {}
}
