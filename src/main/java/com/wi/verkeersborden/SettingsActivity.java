/*
 * Hosts the preference screen built from R.xml.preferences in the activity's content area, under
 * an action bar with an up arrow; PreferenceFragmentCompat writes each changed value to the shared
 * preferences itself.
 */
package com.wi.verkeersborden;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;

/**
 * Settings of the quizzes: questions per session, seconds per question and sound.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(R.string.action_settings);
        }

        // On recreation the fragment manager restores SettingsFragment, so the transaction runs
        // only on first creation and a restored fragment is not replaced by a new one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }

    /**
     * Static, so the system can recreate the fragment without an instance of the activity.
     */
    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(final Bundle savedInstanceState, final String rootKey) {
            setPreferencesFromResource(R.xml.preferences, rootKey);
        }
    }
}
