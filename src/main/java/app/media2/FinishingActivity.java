package app.media2;

import android.app.Activity;
import android.os.Bundle;

/**
 Closes itself as soon as it is created.
 */
public final class FinishingActivity extends Activity
{
  @Override
  public final void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    finish();
  }
}
