/*
 * Builds a phone-only screen with three styled text labels and one button. onCreate passes a
 * resolved string to showToast, gives showMessage null and limits screen types. onCreateView then
 * inflates the layout, sets fonts and resolved strings on the labels, and wires the button to the
 * presenter.
 */
package app.workout.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.base2.FragmentId;
import app.res.StringResolver;
import ui.base.BaseFragment;

import com.drabedex.a6w.resources.AppResources;
import com.drabedex.utils.system.android.TextViewFonts;
import com.drabedex.utils.system.android.fonts.RobotoLight;
import com.drabedex.utils.system.android.fonts.RobotoRegular;

/**
 * Screen id 12 (the info page), limited to the phone display mode set in onCreate.
 */
@FragmentId(12)
public final class ProfileFragment extends BaseFragment
{
  /**
   * Resolves the subtitle with the context passed in rather than getActivity(), so the caller
   * chooses which context supplies the localized string.
   */
  @Override
  public final String getSubtitle(Context context)
  {
    return StringResolver.getString(AppResources.Strings.blnsNfzuupacheTnqz_yftyfWdyehlbEcn, context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    showToast(StringResolver.getString(AppResources.Strings.blnsNfzuupacheTnqz_yftyfWdyehlb, getActivity()));
    showMessage(null);
    // Only PHONE is passed, so this screen is registered for that single screen type.
    setScreenTypes(ScreenType.PHONE);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // attachToRoot is false because the fragment framework adds the returned view to the container
    // itself; the container only supplies layout parameters here.
    ViewGroup root =
      (ViewGroup) inflater.inflate(AppResources.Layouts.p6w_jwesatun_rjbjaa6a, container, false);

    // One light typeface is loaded once and shared by the first and third labels, while the second
    // label gets the regular weight.
    Typeface lightA = RobotoLight.getLight(getActivity());

    TextView txt1 = (TextView) root.findViewById(AppResources.Ids.piosxA6W_ienAswhi);
    TextViewFonts.setFont(txt1, lightA);
    txt1.setText(StringResolver.getString(AppResources.Strings.spajsl_tclInpfzxh_azszx, getActivity()));

    TextView txt2 = (TextView) root.findViewById(AppResources.Ids.piosxA6W_ienTzbyt1);
    TextViewFonts.setFont(txt2, RobotoRegular.getRegular(getActivity()));
    txt2.setText(StringResolver.getString(AppResources.Strings.p6w_eut_bpty, getActivity()));

    TextView txt3 = (TextView) root.findViewById(AppResources.Ids.piosxA6W_ienTzbyt2);
    TextViewFonts.setFont(txt3, lightA);
    txt3.setText(StringResolver.getString(AppResources.Strings.piosxWsdydbn_kqgal2, getActivity()));

    Button sendMail = (Button) root.findViewById(AppResources.Ids.piosxA6W_qahEomerpscw);
    // The button title goes through the base class getTitleText instead of StringResolver, unlike
    // the three labels above.
    sendMail.setText(getTitleText(AppResources.Strings.blnsSjxfwcnmTrjf_lxcvhmesh));
    // The tap does nothing itself. It asks the presenter's screen changer to show screen 28.
    sendMail.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        getPresenter().screenChanger.showScreen(28);
      }
    });

    // The fragment framework attaches this returned root to the container.
    return root;
  }
}
