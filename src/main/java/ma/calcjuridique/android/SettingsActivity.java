/*
 * Settings screen that hosts settings.SettingsFragment in the R.id.settings container and shows an
 * up button when an action bar exists. On back it returns to MainActivity by starting it.
 */
package ma.calcjuridique.android;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

public class SettingsActivity extends AppCompatActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        // Only on first creation. After recreation the fragment manager restores the existing
        // fragment, which a new replace would discard.
        if (savedInstanceState == null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.settings, new settings.SettingsFragment());
            ft.commit();
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public final void onBackPressed() {
        finish();
        // Finishes first, then starts MainActivity explicitly instead of only finishing.
        startActivity(new Intent(SettingsActivity.this, MainActivity.class));
    }
}
