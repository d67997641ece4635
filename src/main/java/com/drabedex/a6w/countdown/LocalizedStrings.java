/*
 * Supplies the speech defaults base with a table from short string keys to app texts, each read
 * through SystemHelper.getText with the given context. createStrings overrides a base method, so
 * the base decides when it runs; the constructor only forwards the context. Entries come in blocks
 * that follow the numbering in the resource names, and two values are made by joining a pair of
 * texts.
 */
package com.drabedex.a6w.countdown;

import android.content.Context;

import com.drabedex.a6w.helpers.SystemHelper;
import com.drabedex.a6w.resources.AppResources;
import com.drabedex.task.countdown.speech.TtsDefaults;

import java.util.HashMap;

public final class LocalizedStrings extends TtsDefaults
{
    public LocalizedStrings(Context context) {
        super(context);
    }

    @Override
    protected final HashMap<String, String> createStrings(Context context)
    {
        // A new map is built on each call. It stores the resolved text rather than resource ids,
        // so a later change in resources is not reflected until the map is built again.
        HashMap<String, String> localizedStrings = new HashMap<>();

        // Keys are matched exactly and come in one-, two- and three-letter forms. A key renamed
        // here but not where it is read would make HashMap.get return null for that lookup.
        localizedStrings.put("abw", SystemHelper.getText(AppResources.Strings.hltrmske_ilrmTwSeleal_wfogaOyWwezvur_iirVpsox, context));
        localizedStrings.put("abx", SystemHelper.getText(AppResources.Strings.hltrmske_ilrmTwSeleal_izrOmWhisbja_bikVmzjl, context));
        localizedStrings.put("f", SystemHelper.getText(AppResources.Strings.hltrmske_ilrmTwSeleal_wfogaCrttr_kedVfpgs, context));
        localizedStrings.put("g", SystemHelper.getText(AppResources.Strings.hltrmske_ilrmTwSeleal_vqgiCsvcm_slfVeqyq, context));
        localizedStrings.put("h", SystemHelper.getText(AppResources.Strings.hltrmske_ilrmTwSeleal_jufhaEqvzpxze_hjjVoaby, context));
        localizedStrings.put("i", SystemHelper.getText(AppResources.Strings.hltrmske_ilrmTwSeleal_wqqduxEomerpsc_iirVpsox, context));
        localizedStrings.put("j", SystemHelper.getText(AppResources.Strings.hltrmske_ilrmTwSeleal_xtwgkEqvzpxze_hjjVoaby, context));
        localizedStrings.put("k", SystemHelper.getText(AppResources.Strings.hltrmske_ilrmTwSeleal_jaigabEomerpsc_iirVpsox, context));
        localizedStrings.put("l", SystemHelper.getText(AppResources.Strings.hltrmske_ilrmTwSeleal_jutioEqvzpxze_hjjVoaby, context));
        localizedStrings.put("m", SystemHelper.getText(AppResources.Strings.hltrmske_ilrmTwSeleal_wulioEqvzpxze_hjjVoaby, context));
        localizedStrings.put("n", SystemHelper.getText(AppResources.Strings.hltrmske_ilrmTwSeleal_ijsgjclvEas_dcjVexit, context));
        localizedStrings.put("p", SystemHelper.getText(AppResources.Strings.hltrmske_ilrmTwSeleal_izrOmSxiqr_kedVfpgs, context));
        localizedStrings.put("aao", SystemHelper.getText(AppResources.Strings.hltrmske_ilrmTwSeleal_wfogaOyCgpal_bikVmzjl, context));
        localizedStrings.put("gg", SystemHelper.getText(AppResources.Strings.hltrmske_ilrmTwSeleal_izrOmCrttr_kedVfpgs, context));
        localizedStrings.put("r", SystemHelper.getText(AppResources.Strings.hltrmske_ilrmTwSeleal_jufhaSxiqr_kedVfpgs, context));
        localizedStrings.put("s", SystemHelper.getText(AppResources.Strings.hltrmske_ilrmTwSeleal_wqqduxSvzvt_dcjVexit, context));
        localizedStrings.put("t", SystemHelper.getText(AppResources.Strings.hltrmske_ilrmTwSeleal_xtwgkSxiqr_kedVfpgs, context));
        localizedStrings.put("aa", SystemHelper.getText(AppResources.Strings.hltrmske_ilrmTwSeleal_gtocny_umsVhlsi, context));

        // Resources numbered 1 to 5 go in that order to acc, aag, aah, aai and aaj. The keys do
        // not sort alphabetically in step with the numbers, so each pairing must be checked entry
        // by entry.
        localizedStrings.put("acc", SystemHelper.getText(AppResources.Strings.p6w_gtyzhsvqgTmki_1, context));
        localizedStrings.put("aag", SystemHelper.getText(AppResources.Strings.p6w_gtyzhsvqgTmki_2, context));
        localizedStrings.put("aah", SystemHelper.getText(AppResources.Strings.p6w_gtyzhsvqgTmki_3, context));
        localizedStrings.put("aai", SystemHelper.getText(AppResources.Strings.p6w_gtyzhsvqgTmki_4, context));
        localizedStrings.put("aaj", SystemHelper.getText(AppResources.Strings.p6w_gtyzhsvqgTmki_5, context));

        // The two texts are joined with plain + and no separator, so any space between them must
        // already be in the resources; texts ab and cd would give abcd.
        localizedStrings.put("acn", SystemHelper.getText(AppResources.Strings.bparlqiffaEtergyEzPjeWpgydhabrZv, context) + SystemHelper.getText(AppResources.Strings.epervOiovdlxkzmggveppzCdctringwA, context));
        // Built the same way as acn, from a different pair of resources.
        localizedStrings.put("aco", SystemHelper.getText(AppResources.Strings.uyocwypghgvuqzcdalcjydIgkgvypiOr, context) + SystemHelper.getText(AppResources.Strings.msUXLjuIiuyOAgzbtMicwPLqBRvEJciz, context));

        // From here the keys rise alphabetically, while each resource name carries a group number
        // after sm and an item number after the underscore. For example, sm1_1 lands on acu and
        // sm1_4 on acy.
        localizedStrings.put("acu", SystemHelper.getText(AppResources.Strings.p6w_icidqxzyDvapgpprmtr_sm1_1, context));
        localizedStrings.put("acw", SystemHelper.getText(AppResources.Strings.p6w_icidqxzyDvapgpprmtr_sm1_2, context));
        localizedStrings.put("acx", SystemHelper.getText(AppResources.Strings.p6w_icidqxzyDvapgpprmtr_sm1_3, context));
        localizedStrings.put("acy", SystemHelper.getText(AppResources.Strings.p6w_icidqxzyDvapgpprmtr_sm1_4, context));

        // This run takes the last two items of group 1 and all four of group 2.
        localizedStrings.put("acz", SystemHelper.getText(AppResources.Strings.p6w_icidqxzyDvapgpprmtr_sm1_5, context));
        localizedStrings.put("ada", SystemHelper.getText(AppResources.Strings.p6w_icidqxzyDvapgpprmtr_sm1_6, context));
        localizedStrings.put("adb", SystemHelper.getText(AppResources.Strings.p6w_icidqxzyDvapgpprmtr_sm2_1, context));
        localizedStrings.put("adc", SystemHelper.getText(AppResources.Strings.p6w_icidqxzyDvapgpprmtr_sm2_2, context));
        localizedStrings.put("add", SystemHelper.getText(AppResources.Strings.p6w_icidqxzyDvapgpprmtr_sm2_3, context));
        localizedStrings.put("ade", SystemHelper.getText(AppResources.Strings.p6w_icidqxzyDvapgpprmtr_sm2_4, context));
        // Item 5 of group 2 comes from the ic-named family instead, but it is stored like the
        // rest.
        localizedStrings.put("adf", SystemHelper.getText(AppResources.Strings.teepgnwqDtzwkzxgxvn_ic2_5, context));

        // Groups 3 and 4 fill adg through ado without a break: five items, then four.
        localizedStrings.put("adg", SystemHelper.getText(AppResources.Strings.p6w_icidqxzyDvapgpprmtr_sm3_1, context));
        localizedStrings.put("adh", SystemHelper.getText(AppResources.Strings.p6w_icidqxzyDvapgpprmtr_sm3_2, context));
        localizedStrings.put("adi", SystemHelper.getText(AppResources.Strings.p6w_icidqxzyDvapgpprmtr_sm3_3, context));
        localizedStrings.put("adj", SystemHelper.getText(AppResources.Strings.p6w_icidqxzyDvapgpprmtr_sm3_4, context));
        localizedStrings.put("adk", SystemHelper.getText(AppResources.Strings.p6w_icidqxzyDvapgpprmtr_sm3_5, context));
        localizedStrings.put("adl", SystemHelper.getText(AppResources.Strings.p6w_icidqxzyDvapgpprmtr_sm4_1, context));
        localizedStrings.put("adm", SystemHelper.getText(AppResources.Strings.p6w_icidqxzyDvapgpprmtr_sm4_2, context));
        localizedStrings.put("adn", SystemHelper.getText(AppResources.Strings.p6w_icidqxzyDvapgpprmtr_sm4_3, context));
        localizedStrings.put("ado", SystemHelper.getText(AppResources.Strings.p6w_icidqxzyDvapgpprmtr_sm4_4, context));

        // Group 5 gives items 1 to 5 from the sm family and items 6 to 8 from the ic family,
        // filling adp through ady.
        localizedStrings.put("adp", SystemHelper.getText(AppResources.Strings.p6w_icidqxzyDvapgpprmtr_sm5_1, context));
        localizedStrings.put("adr", SystemHelper.getText(AppResources.Strings.p6w_icidqxzyDvapgpprmtr_sm5_2, context));
        localizedStrings.put("ads", SystemHelper.getText(AppResources.Strings.p6w_icidqxzyDvapgpprmtr_sm5_3, context));
        localizedStrings.put("adt", SystemHelper.getText(AppResources.Strings.p6w_icidqxzyDvapgpprmtr_sm5_4, context));
        localizedStrings.put("adu", SystemHelper.getText(AppResources.Strings.p6w_icidqxzyDvapgpprmtr_sm5_5, context));
        localizedStrings.put("adw", SystemHelper.getText(AppResources.Strings.teepgnwqDtzwkzxgxvn_ic5_6, context));
        localizedStrings.put("adx", SystemHelper.getText(AppResources.Strings.teepgnwqDtzwkzxgxvn_ic5_7, context));
        localizedStrings.put("ady", SystemHelper.getText(AppResources.Strings.teepgnwqDtzwkzxgxvn_ic5_8, context));
        // Group 6 supplies the final four keys, adz through aec.
        localizedStrings.put("adz", SystemHelper.getText(AppResources.Strings.p6w_icidqxzyDvapgpprmtr_sm6_1, context));
        localizedStrings.put("aea", SystemHelper.getText(AppResources.Strings.p6w_icidqxzyDvapgpprmtr_sm6_2, context));
        localizedStrings.put("aeb", SystemHelper.getText(AppResources.Strings.p6w_icidqxzyDvapgpprmtr_sm6_3, context));
        localizedStrings.put("aec", SystemHelper.getText(AppResources.Strings.p6w_icidqxzyDvapgpprmtr_sm6_4, context));

        // The map holds 57 keys and all differ, so no put replaces another. A repeated key added
        // later would silently overwrite the earlier value, since HashMap.put keeps the last one.
        return localizedStrings;
    }
}
