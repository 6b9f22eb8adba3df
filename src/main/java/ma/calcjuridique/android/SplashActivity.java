package ma.calcjuridique.android;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.preference.e_2;

import g.f_2;
import g.h_2;

public class SplashActivity extends f_2 {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        View content = findViewById(R.id.root);
        e_2.e(this);
        String n = e_2.a(this);
        SharedPreferences prefs = getSharedPreferences(n, 0);
        // Same preference file and key that MainActivity reads, so both screens agree on night
        // mode.
        Boolean b = prefs.getBoolean("switchWidget", false);
        if (b) {
            // Night mode on
            h_2.w(2);
            content.setBackgroundColor(Color.parseColor("#212121"));
        } else {
            // Night mode off
            h_2.w(1);
            content.setBackgroundColor(Color.parseColor("#fff4d6"));
        }
        // Handler() binds to the current thread's looper, here the main thread. After 1500 ms it
        // opens MainActivity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                SplashActivity.this.startActivity(i);
                // Finished so Back from MainActivity does not return to the splash screen.
                SplashActivity.this.finish();
            }
        }, 1500L);
    }

}
