/*
 * Base tutorial screen. It needs an "abh" extra in its launch intent and closes at once without
 * one. Otherwise it inflates the tutorial layout, fills the title and description from string keys
 * and wires a button that closes the screen with a close animation. ExercisesTutorialActivity
 * calls this onCreate first and then binds its own views in the same layout.
 */
package com.drabedex.a6w.tutorial;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.res.StringResolver;

import app.res.ids.LayoutIds;
import app.res.ids.ResourceIds;
import app.res.ids.StringKeys;
import app.resources2.AnimResources;

import modes.ModeHelper;

public class TutorialActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() == null
                || getIntent().getExtras() == null
                || !getIntent().getExtras().containsKey("abh")) {
            // Without the extra the activity closes before any layout is set.
            finish();
            return;
        }

        // the extra's value is not used
        getIntent().getExtras().getInt("abh");
        // Fixed at 1 before it is passed to ModeHelper.resolveMode.
        mode = 1;
        setContentView(LayoutIds.j6q_ipyjvfrn_dcbxecut_jyeoaxroa);

        TextView titleTextView = findViewById(ResourceIds.chnizvfm_qviTsx);
        titleTextView.setText(StringResolver.resolve(StringKeys.j6q_bhyprfya_dqx, this));

        TextView descriptionTextView = findViewById(ResourceIds.chnizvfm_qviIxnw);
        descriptionTextView.setText(StringResolver.resolve(ModeHelper.resolveMode(mode) == 0 ?
                StringKeys.chnizvfm_Evtqmqanf : StringKeys.chnizvfm_Evtqmqanf, this));

        Button button = findViewById(ResourceIds.chnizvfm_yrcOu);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                finish();
                // Runs right after finish(), so the exit uses the close enter and exit animations
                // instead of the default transition.
                overridePendingTransition(AnimResources.activity_close_enter, AnimResources.activity_close_exit);
            }
        });

    }
    public int mode;

}
