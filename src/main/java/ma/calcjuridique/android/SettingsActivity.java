package ma.calcjuridique.android;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.a0_2;
import androidx.fragment.app.i0_2;

import g.f_2;

public class SettingsActivity extends f_2 {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);
        // Adds the fragment only on first creation. On recreation the fragment manager restores
        // it, and adding again would duplicate it.
        if (savedInstanceState == null) {
            a0_2 fm = p();
            i0_2 ft = new androidx.fragment.app.a_2(fm);
            ft.e(R.id.settings, new settings.SettingsFragment());
            ft.c();
        }
        g.a_2 actionBar = t();
        if (actionBar != null) {
            actionBar.a(true);
        }
    }

    @Override
    public final void onBackPressed() {
        // Starts a fresh MainActivity so it reads the dark-mode switch again in onCreate.
        finish();
        startActivity(new Intent(SettingsActivity.this, MainActivity.class));
    }
}
