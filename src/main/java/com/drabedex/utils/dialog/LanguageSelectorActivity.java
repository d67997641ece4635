/*
 * Shows a language list and, when the go button is pressed, lets the subclass act on the choice
 * before opening one of two activities. onCreate fills the list's adapter from the subclass's
 * parallel name and code arrays. It then preselects the entry that matches the stored code and
 * region, and shows or hides the toolbar. Back presses are ignored, so the go button is the way
 * forward here.
 */
package com.drabedex.utils.dialog;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.drabedex.preference.LanguageListPreference;
import com.drabedex.preference.adapter.LanguageSelectorAdapter;
import com.drabedex.utils.resources.ResourceIds;

public abstract class LanguageSelectorActivity extends AppCompatActivity
{
  protected LanguageListPreference languageList;
  protected Button goButton;
  /**
   * This flag is read once in onCreate, so a subclass must set it before calling super.onCreate;
   * false hides the toolbar.
   */
  protected boolean showToolbar;

  public abstract Class<?> getAlternateActivityClass();

  public abstract Class<?> getTargetActivityClass();

  protected abstract String[] getLanguageNames();

  protected abstract String[] getLanguageCodes();

  protected abstract String getSelectedCode();

  protected abstract String getSelectedRegion();

  protected abstract void onGoButtonClicked();

  protected abstract void onAfterExit();

  protected abstract boolean shouldGoToTarget();

  private View.OnClickListener goClickListener = new View.OnClickListener()
  {
    @Override
    public final void onClick(View view)
    {
      // The subclass hook runs before the next activity starts, so it can store the selection
      // first.
      onGoButtonClicked();
      launchNextActivity();
    }
  };

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(ResourceIds.layout.cx_activity_language_selector);

    goButton = findViewById(ResourceIds.id.cxLanguageSelector_btnGoToApp);
    goButton.setOnClickListener(goClickListener);

    languageList = findViewById(ResourceIds.id.cxLanguageSelector_lstLangauge);
    LanguageListPreference dataList = languageList;
    String[] languageNames = getLanguageNames();
    String[] languageCodes = getLanguageCodes();
    dataList.adapter = new LanguageSelectorAdapter(languageNames, languageCodes, dataList.getContext());
    dataList.languageView.setAdapter(dataList.adapter);

    LanguageListPreference selectionList = languageList;
    String selectedCode = getSelectedCode();
    String selectedRegion = getSelectedRegion();
    LanguageSelectorAdapter adapter = selectionList.adapter;
    // Example: with codes en-GB, en-US and en-AU, code en and region US select index 1; with
    // region NZ the last match, index 2, stays selected. With an empty code the adapter keeps its
    // existing selectedPosition.
    if (!TextUtils.isEmpty(selectedCode))
    {
      // Last code with the selected language, or the first one that also matches the region
      for (int i = 0; i < adapter.languageCodes.length; i++)
      {
        if (adapter.languageCodes[i].startsWith(selectedCode))
        {
          adapter.selectedPosition = i;
          if (adapter.languageCodes[i].endsWith(selectedRegion))
            break;
        }
      }
      adapter.notifyDataSetChanged();
    }
    selectionList.languageView.setSelection(selectionList.adapter.selectedPosition);

    Toolbar toolbar = findViewById(ResourceIds.id.cxLanguageSelector_toolbar);
    if (showToolbar)
      setSupportActionBar(toolbar);
    else
      toolbar.setVisibility(View.GONE);
  }

  protected final void launchNextActivity()
  {
    if(shouldGoToTarget())
      startActivity(new Intent(LanguageSelectorActivity.this, getTargetActivityClass()));
    else
      startActivity(new Intent(LanguageSelectorActivity.this, getAlternateActivityClass()));

    // finish runs before onAfterExit, so the hook sees this activity already finishing.
    finish();

    onAfterExit();
  }

  protected final String getSelectedLanguage()
  {
    return languageList.getSelectedLanguageCode();
  }

  @Override
  public void onBackPressed()
  {
    // Nothing
  }

  @Override
  public void setTitle(CharSequence title)
  {
    // Without a support action bar the title is dropped, because super.setTitle is never called.
    if (getSupportActionBar() != null)
      getSupportActionBar().setTitle(title);
  }
}
