package app.help;

import app.base2.FragmentId;

import dalmelor.TranslationFragment;

/**
 * Screen 18, help translate: the list of the app's translations, each opening its page.
 */
@FragmentId(18)
public class HelpFragment extends TranslationFragment
{
}
