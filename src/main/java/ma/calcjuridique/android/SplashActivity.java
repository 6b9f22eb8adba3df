/*
 * Splash screen that applies the saved night-mode setting to the app through AppCompatDelegate and
 * colours its root view to match. After a fixed delay it starts MainActivity and finishes itself.
 */
package ma.calcjuridique.android;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

public class SplashActivity extends AppCompatActivity {
    // Kept so that onDestroy can remove the pending start of MainActivity.
    private final Handler handler = new Handler();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before R.id.root is looked up.
        setContentView(R.layout.splash_activity);
        View content = findViewById(R.id.root);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // MainActivity reads the same key. The value is false when unset, which selects the light
        // branch.
        Boolean isDarkModeEnabled = prefs.getBoolean("switchWidget", false);
        if (isDarkModeEnabled) {
            // Night mode on
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            content.setBackgroundColor(Color.parseColor("#212121"));
        } else {
            // Night mode off
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            content.setBackgroundColor(Color.parseColor("#fff4d6"));
        }
        // postDelayed takes milliseconds, so 1500L is a delay of 1.5 seconds. Finishing after the
        // start keeps the splash out of the back stack.
        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                SplashActivity.this.startActivity(i);
                SplashActivity.this.finish();
            }
        }, 1500L);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Leaving the splash before the delay ends cancels the start of MainActivity.
        handler.removeCallbacksAndMessages(null);
    }

}
