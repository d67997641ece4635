/*
 * Turns license-check callbacks into flags on the static DialogConfig state. Each callback sets
 * isEnabled, isPro and isTrial and then picks a message resource from the result code. Because the
 * fields are static, the latest callback decides what later readers see.
 */
package com.drabedex.a6w.fragment.license;

import com.drabedex.a6w.resources.AppResources;
import com.drabedex.dialog.DialogConfig;
import com.drabedex.dialog.DialogListener;

public final class LicenseCheckListener implements DialogListener
{
  @Override
  public void onSuccess() {
    DialogConfig.isEnabled = true;
    DialogConfig.isPro     = false;
    DialogConfig.isTrial   = false;
  }

  @Override
  public void onStatus(int code) {
    DialogConfig.isEnabled = true;
    DialogConfig.isPro     = true;
    DialogConfig.isTrial   = false;

    // Only codes 69, 13 and 2012 keep the dialog enabled with their own message; any other status
    // code disables it and uses a general message.
    if (code == 69) {
      DialogConfig.messageResId = AppResources.string.julggjress_xbrtbv_rcxwc_pdks;
    } else if (code == 13) {
      DialogConfig.messageResId = AppResources.string.julggjress_xbrtbv_scvaid_uhcelzr;
    } else if (code == 2012) {
      DialogConfig.messageResId = AppResources.string.julggjress_xbrtbv_epvtv_qdunttbvcn_qiwzqf;
    } else {
      DialogConfig.isEnabled    = false;
      DialogConfig.messageResId = AppResources.string.julggjress_xbrtbv_bmhd;
    }
  }

  @Override
  public void onFailure(int code) {
    DialogConfig.isEnabled = false;
    DialogConfig.isTrial   = true;
    DialogConfig.isPro     = false;
    // Reset here so that only an unmatched failure code leaves a non-zero value; onStatus never
    // changes versionOffset.
    DialogConfig.versionOffset = 0;

    if    (15 == code) {
      DialogConfig.messageResId = AppResources.string.tyrmv_qughphz_xrgtiqwnszg;
    } else if (6 == code) {
      DialogConfig.messageResId = AppResources.string.tyrmv_rah_tukbmg_talelip;
    } else if (1 == code) {
      DialogConfig.messageResId = AppResources.string.tyrmv_mzjpscw_xnrraei_rmat;
    } else if (3 == code) {
      DialogConfig.messageResId = AppResources.string.tyrmv_rab_tumtpvcn_smi;
    } else {
      DialogConfig.messageResId = AppResources.string.julggjress_xbrtbv_antjvdcg_vhug;
      // The unmatched code itself is stored, so a failure code of 7 leaves versionOffset at 7.
      DialogConfig.versionOffset = code;
    }
  }
}
