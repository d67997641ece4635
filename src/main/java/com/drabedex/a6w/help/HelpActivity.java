/*
 * Shows a help screen from a fixed layout, fills two text views with resolved strings, and closes
 * with the close animation when either of two controls is tapped.
 */
package com.drabedex.a6w.help;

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

public class HelpActivity extends AppCompatActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.j6q_ipyjvfrn_dcbxecut_gbsb);
        findViewById(ResourceIds.chnizvfm_iynMkqv).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                // Calling overridePendingTransition right after finish applies the close
                // animations to this exit instead of the default transition.
                HelpActivity.this.finish();
                HelpActivity.this.overridePendingTransition(AnimResources.activity_close_enter, AnimResources.activity_close_exit);
            }
        });
        ((TextView)this.findViewById(ResourceIds.chnizvfm_qviTsx)).setText(StringResolver.resolve(StringKeys.j6q_bhyprfya_dqx, this));
        ((TextView)this.findViewById(ResourceIds.chnizvfm_qviIxnw)).setText(StringResolver.resolve(StringKeys.chnizvfm_xzdtdTTS, this));
        ((Button)this.findViewById(ResourceIds.chnizvfm_yrcOu)).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public final void onClick(View view)
            {
                // Closes the same way as the first control, so both controls leave the screen with
                // the same animation.
                HelpActivity.this.finish();
                HelpActivity.this.overridePendingTransition(AnimResources.activity_close_enter, AnimResources.activity_close_exit);
            }
        });
    }
}
