package app.ttsres;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class TtsStringKeys
{
    public static final int cx_ttsSelection_ttsState_NotInstalled = com.drabedex.a6w.R.string.cx_ttsSelection_ttsState_NotInstalled;
}
