package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.util.List;

import app.res.StringResolver;
import app.changelog.ChangelogModels;
import app.dialog2.AlertDialogBuilder;
import app.res.ids.StringKeys;
import app.res.ids.LayoutIds;
import res.ViewIds;

/**
 * Dialog that lists every changelog entry as an inflated version/changes row, all stacked in one
 * vertical layout.
 */
public class ChangelogDialog extends DialogFragment
{
    public ChangelogModels.ChangelogFile changelog;
    public AlertDialogBuilder dialog;

    @Override
    public void onCreate ( Bundle savedInstanceState )
    {
        // Without a "KEY_Changelog" argument, changelog stays null and onCreateDialog fails when
        // it calls getVersions.
        if ( getArguments () != null )
            changelog = (ChangelogModels.ChangelogFile) getArguments ().get ( "KEY_Changelog" );
        super.onCreate ( savedInstanceState );
    }

    @Override
    public Dialog onCreateDialog ( Bundle savedInstanceState )
    {
        if ( getArguments () != null )
            changelog = (ChangelogModels.ChangelogFile)getArguments ().get ( "KEY_Changelog" );

        dialog = new AlertDialogBuilder ( getActivity () );
        dialog.negativeEnabled = false;
        dialog.neutralEnabled = false;
        dialog.applyPanelBackground = true;

        dialog.setPositiveButtonText ( StringResolver.resolve ( StringKeys.lk_vcgypn_aancm, getContext () ) );
        dialog.setTitle ( StringResolver.resolve ( StringKeys.lk_ujbzuAmn_brivprfio, getContext () ) );

        // changelog must be set by now or this call throws. An empty list gives a dialog with only
        // the title and the button.
        final List<ChangelogModels.ChangelogEntry> changelogEntries = changelog.getVersions ();

        LinearLayout layout = new LinearLayout(
                getContext (),
                null);
        layout.setOrientation( LinearLayout.VERTICAL);
        layout.setLayoutParams( new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT) );

        final String newLine = System.getProperty( "line.separator" );
        LayoutInflater inf = LayoutInflater.from( getContext () );

        // False only for the first entry, so spacers go between rows and never above the first
        // one.
        boolean isNotTop = false;

        for ( final ChangelogModels.ChangelogEntry item : changelogEntries )
        {
            View view;
            TextView changeLog;
            TextView version;

            if ( isNotTop )
            {
                view = new View(
                        getContext (),
                        null);
                // The spacer height of 36 is passed as raw pixels, not dp.
                view.setLayoutParams( new LinearLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, 36) );
                layout.addView( view );
            }
            else
                isNotTop = true;

            view   = inf.inflate( LayoutIds.cx_view_changelog, null );
            version = (TextView) view.findViewById( ViewIds.cx_changelog_item_version);
            changeLog = (TextView)view.findViewById( ViewIds.cx_changelog_item_changes);

            version.setText( item.getVersionName() );
            // Entry text holds "\n" breaks, and these are swapped for the platform line separator.
            changeLog.setText( item.getChangeLog ().replace ( "\n", newLine )  );

            // -1 appends at the end, so rows keep the list order.
            layout.addView( view, -1 );
        }
        dialog.customView = layout;

        return dialog.createDialog ( null );
    }
}
