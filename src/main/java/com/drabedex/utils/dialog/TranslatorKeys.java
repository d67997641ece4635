/*
 * Holds two private constant key strings and declares no methods.
 */
package com.drabedex.utils.dialog;

public final class TranslatorKeys
{
  private final String firstKey = "cx_Translator_a_3";
  private final String secondKey = "cx_Translator_b_3";
}
