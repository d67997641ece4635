package com.drabedex.a6w.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.drabedex.a6w.fragment.base.BaseFragment;
import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.android.app.ScreenId;
import com.drabedex.utils.system.android.TextViewFonts;
import com.drabedex.utils.system.android.fonts.RobotoLight;
import com.drabedex.utils.system.android.fonts.RobotoRegular;

/**
 * Screen id 12, limited to the phone display mode set in onCreate.
 */
@ScreenId(12)
public final class PhoneSupportFragment extends BaseFragment
{
  @Override
  public final String getText2(Context context)
  {
    return SystemHelper.getText(AppResources.Strings.blnsNfzuupacheTnqz_yftyfWdyehlbEcn, context);
  }

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Title and subtitle are set before any view exists. The subtitle is cleared to null rather
    // than left as it was.
    super.onCreate(savedInstanceState);
    setTitle2(SystemHelper.getText(AppResources.Strings.blnsNfzuupacheTnqz_yftyfWdyehlb, getActivity()));
    setSubtitle2(null);
    setDisplayModes(new DisplayMode[] { DisplayMode.PHONE });
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // attachToRoot is false because the view is returned to the fragment machinery, which attaches
    // it to the container.
    ViewGroup root =
      (ViewGroup) inflater.inflate(AppResources.Layouts.p6w_jwesatun_rjbjaa6a, container, false);

    // One light typeface is loaded here and shared by the first and third text views. The middle
    // one uses the regular face.
    Typeface lightA = RobotoLight.getLight(getActivity());

    TextView txt1 = (TextView) root.findViewById(AppResources.Ids.piosxA6W_ienAswhi);
    TextViewFonts.setFont(txt1, lightA);
    txt1.setText(SystemHelper.getText(AppResources.Strings.spajsl_tclInpfzxh_azszx, getActivity()));

    TextView txt2 = (TextView) root.findViewById(AppResources.Ids.piosxA6W_ienTzbyt1);
    TextViewFonts.setFont(txt2, RobotoRegular.getRegular(getActivity()));
    txt2.setText(SystemHelper.getText(AppResources.Strings.p6w_eut_bpty, getActivity()));

    TextView txt3 = (TextView) root.findViewById(AppResources.Ids.piosxA6W_ienTzbyt2);
    TextViewFonts.setFont(txt3, lightA);
    txt3.setText(SystemHelper.getText(AppResources.Strings.piosxWsdydbn_kqgal2, getActivity()));

    Button sendMail = (Button) root.findViewById(AppResources.Ids.piosxA6W_qahEomerpscw);
    sendMail.setText(getLocalizedString(AppResources.Strings.blnsSjxfwcnmTrjf_lxcvhmesh));
    // The tap does nothing itself. It asks the presenter's navigator to show screen 28.
    sendMail.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
        getPresenter2().navigator.showScreen(28);
      }
    });

    return root;
  }
}
