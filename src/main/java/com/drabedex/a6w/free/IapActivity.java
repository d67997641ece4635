/*
 * Shows a ConfigFragment in premium mode in the content root over the IAP layout, as the screen
 * BillingActivity opens for a purchase result.
 */
package com.drabedex.a6w.free;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.drabedex.a6w.R;

import app.workout.ui.ConfigFragment;

public class IapActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a6w_activity_iap);
        ConfigFragment fragment = new ConfigFragment();
        // premium is set before the fragment is added, so it already holds when the fragment is
        // created.
        fragment.premium = true;
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.beginTransaction().add(android.R.id.content, fragment, null).commit();
    }
}
