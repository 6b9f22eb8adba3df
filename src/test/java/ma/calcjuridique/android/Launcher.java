/*
 * Starts the app the way a user would and records what appears: the launcher activity is read from
 * the package manager, the splash screen is given 1500 ms of main-looper time, and the activity it
 * then asks for is built from that same intent. The test prints which activity is showing and the
 * URL its WebView last loaded, draws the window into target/screen.png, and asserts nothing.
 */
package ma.calcjuridique.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * Starts the app with Robolectric as its host, as the launcher icon would; not one of the tests.
 * Run: mvn -B test -Dtest=Launcher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The first activity is read from the manifest's launcher entry instead of being named
        // here; if there were none, this would be null and the next line would throw a
        // NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // 1500 ms is exactly the splash delay; SplashAndSettingsTest shows that 1499 ms is still
        // too early.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        // Robolectric records a started intent but does not launch it, so the next activity is
        // built by hand with that same intent so its extras reach it.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity shown = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        WebView webView = shown.findViewById(R.id.webView);
        System.out.println("Showing " + shown.getClass().getSimpleName()
                + ", its WebView loaded " + shadowOf(webView).getLastLoadedUrl());

        View screen = shown.getWindow().getDecorView();
        // The size comes from the window after setup, and NATIVE graphics mode makes draw produce
        // real pixels; a zero width or height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, the project root under Maven. PNG is
        // lossless, so the quality argument of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }
}
