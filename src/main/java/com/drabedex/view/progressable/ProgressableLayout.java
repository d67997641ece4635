/*
 * A layout that inflates a container holding a content area and a progress overlay, and routes
 * every other child into the content area. Callers show progress under a token, and the overlay
 * stays up while any token is still active. Duplicate tokens collapse in the set, so one dismiss
 * undoes any number of shows with the same token. When the last token is dismissed, resetProgress
 * hides the overlay, clears its text and shows the content again if it was hidden. XML attributes
 * set the starting content visibility, whether content hides during progress, and the colors of
 * the spinner and its text.
 */
package com.drabedex.view.progressable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.drabedex.android.callbacks.Presenter;
import com.drabedex.view.R;
import com.drabedex.view.text.TextViewExtended;

import java.util.HashSet;

public class ProgressableLayout extends RelativeLayout implements app.callback.ProgressView
{
  private RelativeLayout contentLayout;
  private ProgressBar    progressBar;
  /**
   * Callers that currently have progress showing; a HashSet, so equal tokens count once.
   */
  private HashSet<Object> activeTokens = new HashSet<>();

  private RelativeLayout   progressBarLayout;
  private TextViewExtended progressBarText;

  @SuppressWarnings("SameParameterValue")
  public ProgressableLayout(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Inflating with this view as the root sends the container's views through addView below,
    // which keeps them here because their ids match.
    View rootView = LayoutInflater.from(context).inflate(R.layout.progressable_container, this);

    contentLayout = (RelativeLayout) rootView.findViewById(R.id.content);
    progressBarLayout = (RelativeLayout) rootView.findViewById(R.id.progressBarLay);
    progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
    progressBarText = (TextViewExtended) rootView.findViewById(R.id.progressBarText);
    // This runs after the lookups because applyAttributes tints progressBar and colors
    // progressBarText.
    applyAttributes(context.obtainStyledAttributes(attrs, R.styleable.ProgressableLayout));
  }

  @SuppressWarnings("ResourceType")
  private void applyAttributes(TypedArray attrs) {
    int     n = attrs.getIndexCount();
    // Content starts visible unless the attribute is present and set to false.
    boolean showContentOnStart = true;

    for (int i = 0; i < n; i++)
    {
      int attr = attrs.getIndex(i);
      if (attr == R.styleable.ProgressableLayout_showContentOnStart) {
        showContentOnStart = attrs.getBoolean(R.styleable.ProgressableLayout_showContentOnStart, true);
      }
      else if (attr == R.styleable.ProgressableLayout_hideContentOnProgress) {
        hideContentOnProgress = attrs.getBoolean(R.styleable.ProgressableLayout_hideContentOnProgress, false);
      }
      else if (attr == R.styleable.ProgressableLayout_progressColor) {
        int color = attrs
            .getColor(R.styleable.ProgressableLayout_progressColor, 0xff606060);
        // SRC_ATOP paints the color only where the spinner drawable already has pixels, so its
        // shape is kept.
        progressBar.getIndeterminateDrawable()
            .setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
      }
      else if (attr == R.styleable.ProgressableLayout_progressTextColor) {
        int color = attrs
            .getColor(R.styleable.ProgressableLayout_progressTextColor, 0xff404040);
        progressBarText.setTextColor(color);
      }
    }
    // Visibility is applied once, after the loop, so the order of attributes does not matter.
    setContentVisible(showContentOnStart);
  }

  private boolean hideContentOnProgress;
  /**
   * Visibility given to hidden content; GONE by default, and setHideState can switch it to
   * INVISIBLE so the content keeps its space.
   */
  private int     hideState = GONE;

  @SuppressWarnings("BooleanMethodIsAlwaysInverted")
  private void setContentVisible(Boolean isVisible) {
    contentLayout.setVisibility(isVisible ? VISIBLE : hideState);
  }

  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    // Only the container's own two views join this layout directly; any other child, such as one
    // declared inside this layout in XML, is added to the content area with the same index and
    // params.
    if (child.getId() == R.id.content || child.getId() == R.id.progressBarLay)
      super.addView(child, index, params);
    else
      contentLayout.addView(child, index, params);
  }

  public ProgressBar getProgressBar() {
    return progressBar;
  }

  public RelativeLayout getContent() {
    return contentLayout;
  }

  @Override
  public final void showWithTitle(Object token, String title) {
    activeTokens.add(token);
    boolean isProgressBarVisible = progressBarLayout.getVisibility() == View.VISIBLE;
    // Overlay and content visibility change only on the first show, so nested shows under other
    // tokens do not hide content again.
    if (!isProgressBarVisible) {
      progressBarLayout.setVisibility(VISIBLE);

      if (hideContentOnProgress) {
        boolean isContentVisible = contentLayout.getVisibility() == VISIBLE;
        if (isContentVisible) {
          setContentVisible(false);
        }
      }
    }
    // A null or empty title leaves the previous text in place, so show keeps a title set by an
    // earlier showWithTitle.
    if (!TextUtils.isEmpty(title)) {
      progressBarText.setText(title);
    }
  }

  @Override
  public final void show(Object token) {
    showWithTitle(token, null);
  }

  @Override
  public final void dismiss(Object token) {
    // Removing a token that is not in the set changes nothing, but if the set is then empty the
    // reset still runs.
    activeTokens.remove(token);

    if (activeTokens.isEmpty())
    {
      resetProgress();
    }
  }

  /**
   * Clears every token as well, so any later dismiss finds an empty set and resets again.
   */
  public final void resetProgress() {
    progressBarLayout.setVisibility(GONE);
    activeTokens.clear();
    progressBarText.setText(null);

    // Content comes back only when its visibility equals the current hideState; content that is
    // already VISIBLE is left alone.
    boolean isContentHidden = contentLayout.getVisibility() == hideState;
    if (isContentHidden) {
      setContentVisible(true);
    }
  }

  /**
   * Read only when the overlay goes from hidden to visible, so it affects the next show, not one
   * already in progress.
   */
  public void setHideContentOnProgress(boolean hideContentOnProgress) {
    this.hideContentOnProgress = hideContentOnProgress;
  }

  public void setHideState(int hideState) {
    this.hideState = hideState;
  }
}
