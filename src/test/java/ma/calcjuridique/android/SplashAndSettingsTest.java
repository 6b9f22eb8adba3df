/*
 * Tests the splash and settings screens, which are linked through the "switchWidget" value in the
 * default preferences. The splash colours its root and sets the app-wide night mode from that
 * value, then after exactly 1500 ms starts MainActivity and finishes. The settings screen lists
 * the switch, turns it on when clicked, and on back starts a MainActivity that comes up in night
 * mode.
 */
package ma.calcjuridique.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import settings.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class SplashAndSettingsTest {
    /**
     * The default preference file, the same one SettingsFragment writes and the activities read.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    /**
     * The root's background must be a plain ColorDrawable; any other drawable would fail this
     * cast.
     */
    private static int background(SplashActivity splash) {
        return ((ColorDrawable) splash.findViewById(R.id.root).getBackground()).getColor();
    }

    @Test
    public void splashColoursBySwitchThenOpensMainAfter1500ms() {
        prefs.edit().putBoolean("switchWidget", false).commit();
        // Already in day mode, so the splash is not recreated and this instance opens MainActivity.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        // create alone is enough here: the hand-off is posted to the main looper and runs when
        // that looper is idled.
        SplashActivity day = Robolectric.buildActivity(SplashActivity.class).create().get();
        assertEquals(Color.parseColor("#fff4d6"), background(day));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        // At 1499 ms nothing has started; one more millisecond reaches 1500, MainActivity is
        // started and the splash finishes.
        ShadowLooper.idleMainLooper(1499, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(day).getNextStartedActivity());
        assertFalse(day.isFinishing());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(day).getNextStartedActivity().getComponent().getClassName());
        assertTrue(day.isFinishing());

        prefs.edit().putBoolean("switchWidget", true).commit();
        // With the switch on, the splash gets the dark background and turns night mode on.
        SplashActivity night = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(Color.parseColor("#212121"), background(night));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void settingsSwitchTurnsDarkModeOnForFreshMain() {
        prefs.edit().putBoolean("switchWidget", false).commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The up arrow is shown on the settings action bar.
        assertTrue((settings.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        SettingsFragment fragment = (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        RecyclerView list = fragment.getListView();
        // The list holds a single row, the switch; clicking it must store true under switchWidget.
        assertEquals(1, list.getChildCount());
        list.getChildAt(0).performClick();
        assertTrue(prefs.getBoolean("switchWidget", false));

        // Back finishes settings and starts MainActivity; building that activity from the same
        // intent must turn night mode on.
        settings.onBackPressed();
        assertTrue(settings.isFinishing());
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Robolectric.buildActivity(MainActivity.class, next).setup();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
