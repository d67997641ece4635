/*
 * Mirrors view ids from the app's generated R.id class as 28 static fields, so code in app.layouts
 * can name them without importing that package; each field reads its R value when this class is
 * initialized.
 */
package app.layouts;

/** Resource ids of the app (com.drabedex.a6w.R); values and names in src/main/res. */
public final class IdResources
{
    /**
     * Renaming or removing an android:id in a layout renames or removes the R field, and this file
     * then stops compiling until the matching line is changed to match.
     */
    public static final int cxMainCoordinatorLayout = com.drabedex.a6w.R.id.cxMainCoordinatorLayout;
    /**
     * Entries are grouped by the prefix before the underscore and sorted by name within each
     * group; a new id keeps that order so the groups stay easy to scan.
     */
    public static final int soundSelector_btnPlay = com.drabedex.a6w.R.id.soundSelector_btnPlay;
    public static final int soundSelector_dividerPlay = com.drabedex.a6w.R.id.soundSelector_dividerPlay;
    public static final int soundSelector_dividerSelectSound = com.drabedex.a6w.R.id.soundSelector_dividerSelectSound;
    public static final int soundSelector_dividerTitle = com.drabedex.a6w.R.id.soundSelector_dividerTitle;
    public static final int soundSelector_prfSelectSound = com.drabedex.a6w.R.id.soundSelector_prfSelectSound;
    public static final int soundSelector_radCustom = com.drabedex.a6w.R.id.soundSelector_radCustom;
    public static final int soundSelector_radStandard = com.drabedex.a6w.R.id.soundSelector_radStandard;
    public static final int soundSelector_txtPro = com.drabedex.a6w.R.id.soundSelector_txtPro;
    public static final int soundSelector_txtTile = com.drabedex.a6w.R.id.soundSelector_txtTile;
    public static final int task_btnNext = com.drabedex.a6w.R.id.task_btnNext;
    public static final int task_btnPause = com.drabedex.a6w.R.id.task_btnPause;
    public static final int task_btnPrevious = com.drabedex.a6w.R.id.task_btnPrevious;
    public static final int task_btnStart = com.drabedex.a6w.R.id.task_btnStart;
    public static final int task_btnStop = com.drabedex.a6w.R.id.task_btnStop;
    public static final int task_container = com.drabedex.a6w.R.id.task_container;
    /**
     * An id is only found by findViewById in a view tree inflated from a layout that declares it;
     * elsewhere the lookup returns null.
     */
    public static final int ttsSelection_divider1 = com.drabedex.a6w.R.id.ttsSelection_divider1;
    public static final int ttsSelection_divider2 = com.drabedex.a6w.R.id.ttsSelection_divider2;
    public static final int ttsSelection_divider3 = com.drabedex.a6w.R.id.ttsSelection_divider3;
    public static final int ttsSelection_dividerVoices = com.drabedex.a6w.R.id.ttsSelection_dividerVoices;
    public static final int ttsSelection_lstInstalledLanguages = com.drabedex.a6w.R.id.ttsSelection_lstInstalledLanguages;
    public static final int ttsSelection_lstTtsEngine = com.drabedex.a6w.R.id.ttsSelection_lstTtsEngine;
    public static final int ttsSelection_lstVoices = com.drabedex.a6w.R.id.ttsSelection_lstVoices;
    public static final int ttsSelection_prfOpenDeviceTtsSettings = com.drabedex.a6w.R.id.ttsSelection_prfOpenDeviceTtsSettings;
    public static final int ttsSelection_prfTtsLanguageData = com.drabedex.a6w.R.id.ttsSelection_prfTtsLanguageData;
    public static final int ttsSelection_sepTtsEngine = com.drabedex.a6w.R.id.ttsSelection_sepTtsEngine;
    /**
     * The final two ids carry the ttsSoundSelector prefix and are kept apart from the ttsSelection
     * group above.
     */
    public static final int ttsSoundSelector_divider = com.drabedex.a6w.R.id.ttsSoundSelector_divider;
    public static final int ttsSoundSelector_edtTtsText = com.drabedex.a6w.R.id.ttsSoundSelector_edtTtsText;
}
