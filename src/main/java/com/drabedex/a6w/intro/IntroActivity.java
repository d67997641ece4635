/*
 * Shows a one-screen intro. It sets the layout, fills a bold light title and a light text label
 * with localized strings, and makes both a close view and the start button finish the activity
 * with the close transition.
 */
package com.drabedex.a6w.intro;

import android.graphics.Typeface;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.utils.system.android.TextViewFonts;
import com.drabedex.utils.system.android.font.RobotoLight;
import com.drabedex.utils.system.android.transition.ActivityTransitions;

public class IntroActivity extends AppCompatActivity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(AppResources.Layouts.p6w_ehxujxas_kcgdyiyp_fmgt);

    // The close view and the start button below share the same behavior: finish, then apply the
    // close transition.
    findViewById(AppResources.Ids.ibtmvnex_ahsMrqa).setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        finish();
        ActivityTransitions.applyCloseTransition(IntroActivity.this);
      }
    });

    TextView title = (TextView) findViewById(AppResources.Ids.ibtmvnex_ienTzx);
    final String text = SystemHelper.getText(AppResources.Strings.p6w_xzxafxhf_kqc, this);
    title.setText(text);

    // The text label gets its string and font before the title's font is set, and the order
    // between them has no effect on the result.
    TextView tts = (TextView) findViewById(AppResources.Ids.ibtmvnex_ienIenb);
    tts.setText(SystemHelper.getText(AppResources.Strings.ibtmvnex_piinkTTS, this));
    TextViewFonts.setFont(tts, RobotoLight.getLight(this));

    // The title uses the same light typeface as the text label, with Typeface.BOLD added.
    TextViewFonts.setFont(title, RobotoLight.getLight(this), Typeface.BOLD);

    Button start = (Button) findViewById(AppResources.Ids.ibtmvnex_qahOb);
    start.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        // Same two steps as the close view's handler, so either control ends the intro in the same
        // way.
        finish();
        ActivityTransitions.applyCloseTransition(IntroActivity.this);
      }
    });
  }
}
