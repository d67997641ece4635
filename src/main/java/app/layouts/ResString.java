/*
 * Mirrors string resource ids from the app's generated R.string class as 29 static int fields; the
 * fields hold ids, not text, so callers turn them into text through a Context or Resources lookup
 * such as getString.
 */
package app.layouts;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class ResString
{
    /**
     * Resource ids are assigned at build time and may differ between builds, so these values
     * belong in code paths and should not be written to preferences or files.
     */
    public static final int cx_soundSelector_customSound = com.drabedex.a6w.R.string.cx_soundSelector_customSound;
    public static final int cx_soundSelector_notificationSound = com.drabedex.a6w.R.string.cx_soundSelector_notificationSound;
    public static final int cx_soundSelector_pleaseGrantStoragePermission = com.drabedex.a6w.R.string.cx_soundSelector_pleaseGrantStoragePermission;
    public static final int cx_soundSelector_selectSound = com.drabedex.a6w.R.string.cx_soundSelector_selectSound;
    public static final int cx_soundSelector_selectedCustomSound = com.drabedex.a6w.R.string.cx_soundSelector_selectedCustomSound;
    public static final int cx_soundSelector_standardSound = com.drabedex.a6w.R.string.cx_soundSelector_standardSound;
    /**
     * The cx_ttsGeneration entries sit between the sound selector and TTS selection groups because
     * the whole list is sorted by field name.
     */
    public static final int cx_ttsGeneration_checkingTtsAudioFiles = com.drabedex.a6w.R.string.cx_ttsGeneration_checkingTtsAudioFiles;
    public static final int cx_ttsGeneration_connectingToTtsService = com.drabedex.a6w.R.string.cx_ttsGeneration_connectingToTtsService;
    public static final int cx_ttsGeneration_dialogMessage = com.drabedex.a6w.R.string.cx_ttsGeneration_dialogMessage;
    public static final int cx_ttsGeneration_lostConnectionWithTtsService = com.drabedex.a6w.R.string.cx_ttsGeneration_lostConnectionWithTtsService;
    /**
     * Sorting is by character code, so names whose suffix starts with a capital, such as
     * LanguageData, come before lowercase ones like checkingTtsEngine.
     */
    public static final int cx_ttsSelection_LanguageData = com.drabedex.a6w.R.string.cx_ttsSelection_LanguageData;
    public static final int cx_ttsSelection_LanguageDataSummary = com.drabedex.a6w.R.string.cx_ttsSelection_LanguageDataSummary;
    public static final int cx_ttsSelection_NoTtsEnginesFound = com.drabedex.a6w.R.string.cx_ttsSelection_NoTtsEnginesFound;
    public static final int cx_ttsSelection_OpenDeviceTtsSettings = com.drabedex.a6w.R.string.cx_ttsSelection_OpenDeviceTtsSettings;
    public static final int cx_ttsSelection_PleaseInstallTtsLanguageData = com.drabedex.a6w.R.string.cx_ttsSelection_PleaseInstallTtsLanguageData;
    public static final int cx_ttsSelection_checkingTtsEngine = com.drabedex.a6w.R.string.cx_ttsSelection_checkingTtsEngine;
    public static final int cx_ttsSelection_installedLanguages = com.drabedex.a6w.R.string.cx_ttsSelection_installedLanguages;
    public static final int cx_ttsSelection_ttsEngine = com.drabedex.a6w.R.string.cx_ttsSelection_ttsEngine;
    public static final int cx_ttsSelection_ttsEngineSettings = com.drabedex.a6w.R.string.cx_ttsSelection_ttsEngineSettings;
    /**
     * Within cx_ttsSelection, the ttsFeature, ttsState and ttsVoice sub-prefixes keep related
     * labels next to each other under that ordering.
     */
    public static final int cx_ttsSelection_ttsFeature_Female = com.drabedex.a6w.R.string.cx_ttsSelection_ttsFeature_Female;
    public static final int cx_ttsSelection_ttsFeature_HighQuality = com.drabedex.a6w.R.string.cx_ttsSelection_ttsFeature_HighQuality;
    public static final int cx_ttsSelection_ttsFeature_Male = com.drabedex.a6w.R.string.cx_ttsSelection_ttsFeature_Male;
    public static final int cx_ttsSelection_ttsFeature_VeryHighQuality = com.drabedex.a6w.R.string.cx_ttsSelection_ttsFeature_VeryHighQuality;
    public static final int cx_ttsSelection_ttsState_NotInstalled = com.drabedex.a6w.R.string.cx_ttsSelection_ttsState_NotInstalled;
    public static final int cx_ttsSelection_ttsState_RequiresInternetConnection = com.drabedex.a6w.R.string.cx_ttsSelection_ttsState_RequiresInternetConnection;
    public static final int cx_ttsSelection_ttsVoice_MissingData = com.drabedex.a6w.R.string.cx_ttsSelection_ttsVoice_MissingData;
    public static final int cx_ttsSelection_ttsVoices = com.drabedex.a6w.R.string.cx_ttsSelection_ttsVoices;
    /**
     * The last two entries have no cx_ prefix and sort after it; a new field goes where its name
     * falls in the same order.
     */
    public static final int err_UseDifferentAppToPickAFile = com.drabedex.a6w.R.string.err_UseDifferentAppToPickAFile;
    public static final int mic = com.drabedex.a6w.R.string.mic;
}
