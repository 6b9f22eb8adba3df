package settings;

import android.os.Bundle;

import androidx.preference.PreferenceFragmentCompat;

import ma.calcjuridique.android.R;

/**
 * Shows the dark-mode switch, saved under "switchWidget" in the default preference file.
 */
public class SettingsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // A non-null rootKey shows only the nested screen with that key, not the whole file.
        setPreferencesFromResource(R.xml.root_preferences, rootKey);
    }
}
