/*
 * Drives MainActivity under Robolectric with native graphics and real draw passes, checking its
 * WebView setup, the id it keeps in preferences, night mode from the dark-mode switch, the menu
 * and the drawer, pull-to-refresh, link routing, the progress bar, the error page, the file
 * chooser, back navigation, the page-script bridge, and the push and ad setup. Every activity is
 * made through start, which writes the switch preference first and records the controller so
 * destroy can end it after the test. Static fields on MainActivity, AppCompatDelegate and
 * OneSignal outlive a test, which is why the id test clears MainActivity.uniqueId before relying
 * on it.
 */
package ma.calcjuridique.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.onesignal.OneSignal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    /**
     * The page the activity is expected to load first; the other expectations add paths to it,
     * such as the about page.
     */
    private static final String HOME = "https://www.lawportal.example/";

    /**
     * Every controller made by start in this test, in order, so destroy can end each of them.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void drawFrames() {
        // Views are measured, laid out and drawn for real instead of those passes being skipped.
        ShadowView.setUseRealDrawTraversals(true);
    }

    /** Ends this test's activities, so a later change of night mode does not recreate them. */
    @After
    public void destroy() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
    }

    private MainActivity start(boolean darkMode) {
        Context context = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the value is stored before the activity reads it during
        // creation; switchWidget is the key that SettingsFragment saves.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("switchWidget", darkMode).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        started.add(controller);
        // setup runs create, start, postCreate, resume and makes the window visible, so the
        // returned activity is fully on screen.
        return controller.setup().get();
    }

    private static void settle() {
        // One second of main-looper time runs posted work and lets drawer animations finish before
        // their state is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void mainScreenSetsUpWebViewAndKeepsOneId() {
        // The static id is cleared so that the activity has to obtain it again; the value it lands
        // on must match what is stored in the PREF_UNIQUE_ID file.
        MainActivity.uniqueId = null;
        MainActivity activity = start(false);
        String id = activity.getSharedPreferences("PREF_UNIQUE_ID", Context.MODE_PRIVATE).getString("PREF_UNIQUE_ID", null);
        assertEquals(MainActivity.uniqueId, id);
        MainActivity.uniqueId = null;
        // A second start with the static id cleared again must read back the stored id instead of
        // making a new one.
        start(false);
        assertEquals(id, MainActivity.uniqueId);

        // The window is expected to lay out right to left, JavaScript and DOM storage are on, the
        // user agent is a fixed string, and the first load is HOME.
        assertEquals(View.LAYOUT_DIRECTION_RTL, activity.getWindow().getDecorView().getLayoutDirection());
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertTrue(activity.webView.getSettings().getDomStorageEnabled());
        assertEquals("LawPortal Android App", activity.webView.getSettings().getUserAgentString());
        assertEquals(HOME, shadowOf(activity.webView).getLastLoadedUrl());
    }

    @Test
    public void darkModeSwitchSetsNightMode() {
        // Each start reads the switch again and sets the app-wide default night mode, so the
        // second start overrides the first.
        start(true);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        start(false);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void optionsMenuOpensSettingsAboutAndDrawer() {
        MainActivity activity = start(false);
        // clickMenuItem returns true only when the item is handled. The dark-mode item opens
        // SettingsActivity, and the about item loads the about page in the same WebView.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_darkmode));
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_about));
        assertEquals(HOME + "about.php", shadowOf(activity.webView).getLastLoadedUrl());

        // android.R.id.home is the toolbar's home button; selecting it toggles the drawer, and
        // settle lets the animation end before isDrawerOpen is asked.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        settle();
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        settle();
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void drawerMovesToggleAndNavigationItemsReachActivity() {
        MainActivity activity = start(false);
        Toolbar bar = activity.findViewById(R.id.action_bar);
        // While the drawer is closed, the toolbar's navigation button is described by the
        // drawer_open string, which shows the toggle is attached to this toolbar.
        assertEquals(activity.getString(R.string.drawer_open), bar.getNavigationContentDescription());
        activity.drawerLayout.openDrawer(GravityCompat.START);
        settle();
        // An arrow progress of exactly 1 after opening shows that the toggle follows the drawer's
        // slide.
        assertEquals(1f, activity.drawerToggle.getDrawerArrowDrawable().getProgress(), 0f);

        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        // performIdentifierAction goes through the navigation view's item listener, which is
        // expected both to load the about page and to close the drawer.
        assertTrue(navigationView.getMenu().performIdentifierAction(R.id.action_about, 0));
        settle();
        assertEquals(HOME + "about.php", shadowOf(activity.webView).getLastLoadedUrl());
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void pullingDownReloads() {
        MainActivity activity = start(false);
        View refresh = activity.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        // A downward drag: down at y=10, twenty moves of 30 px each down to y=600, then up, a pull
        // of 590 px in total; exactly one reload must follow.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        settle();
        assertEquals(1, shadowOf(activity.webView).getReloadInvocations());
    }

    @Test
    public void portalLinksStayAndOthersGoOut() {
        MainActivity activity = start(false);
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // Links on the portal host or its subdomains, matched without regard to case, are loaded
        // in the WebView and start no activity.
        for (String url : new String[]{"https://lawportal.example/a", "https://docs.LawPortal.example/b"}) {
            assertTrue(client.shouldOverrideUrlLoading(activity.webView, url));
            assertEquals(url, shadowOf(activity.webView).getLastLoadedUrl());
            assertNull(shadowOf(activity).getNextStartedActivity());
        }
        // Another host, a host that only contains the portal name after a hyphen, and a mailto
        // link are each handed to an ACTION_VIEW intent carrying the same Uri.
        for (String url : new String[]{"https://other.example/", "https://evil-lawportal.example/", "mailto:a@b.example"}) {
            assertTrue(client.shouldOverrideUrlLoading(activity.webView, url));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(Uri.parse(url), intent.getData());
        }
        // The external links left the WebView at the last portal link, so they never loaded inside
        // it.
        assertEquals("https://docs.LawPortal.example/b", shadowOf(activity.webView).getLastLoadedUrl());

        // From here on, starting an activity that nothing resolves throws; "nohandler:link" has no
        // handler, and the client must still return true without the failure escaping.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "nohandler:link"));
    }

    @Test
    public void progressBarFollowsPageLoads() {
        MainActivity activity = start(false);
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // The bar is shown when a page starts and hidden when it finishes; an external link leaves
        // it hidden, while a portal link shows it again because the load starts right away.
        client.onPageStarted(activity.webView, HOME, null);
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
        client.onPageFinished(activity.webView, HOME);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        client.shouldOverrideUrlLoading(activity.webView, "mailto:a@b.example");
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        client.shouldOverrideUrlLoading(activity.webView, HOME + "x");
        assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
    }

    @Test
    public void failedLoadShowsErrorPage() {
        MainActivity activity = start(false);
        WebResourceError error = new WebResourceError() {
            @Override
            public int getErrorCode() {
                return -2;
            }

            @Override
            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        };
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // An error for a sub-resource (not the main frame) must load nothing; only a main-frame
        // error replaces the page.
        client.onReceivedError(activity.webView, request(false), error);
        assertNull(shadowOf(activity.webView).getLastLoadData());
        client.onReceivedError(activity.webView, request(true), error);
        // The error page is HTML laid out right to left, shows the error description and links
        // back to HOME.
        ShadowWebView.LoadData page = shadowOf(activity.webView).getLastLoadData();
        assertEquals("text/html", page.mimeType);
        assertTrue(page.data.contains("<body dir=\"rtl\">"));
        assertTrue(page.data.contains("net::ERR_NAME_NOT_RESOLVED"));
        assertTrue(page.data.contains("<a href=\"" + HOME + "\""));
    }

    private static WebResourceRequest request(boolean forMainFrame) {
        // Every method called on the proxy returns forMainFrame, which is enough for
        // isForMainFrame; a call to a method with another return type would fail.
        return (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[]{WebResourceRequest.class}, (proxy, method, args) -> forMainFrame);
    }

    @Test
    @Config(shadows = DeviceWebViewParsesResult.class)
    public void fileChooserAnswersEachPageOnce() {
        MainActivity activity = start(false);
        WebChromeClient chrome = shadowOf(activity.webView).getWebChromeClient();
        List<Uri[]> first = new ArrayList<>();
        List<Uri[]> second = new ArrayList<>();
        // Opening the chooser starts a picker for a result with request code 100.
        assertTrue(chrome.onShowFileChooser(activity.webView, first::add, new Params()));
        assertEquals(100, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // A second chooser while the first is still waiting answers the first callback exactly
        // once, with null, and the second callback becomes the waiting one.
        assertTrue(chrome.onShowFileChooser(activity.webView, second::add, new Params()));
        assertEquals(1, first.size());
        assertNull(first.get(0));

        Uri file = Uri.parse("content://files/1");
        // The same result delivered twice reaches the second callback only once, so the callback
        // must be dropped after it is answered.
        activity.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(file));
        activity.onActivityResult(100, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(1, second.size());
        assertEquals(file, second.get(0)[0]);

        // With no activity able to pick a file, the chooser must return false, never call the
        // callback, and leave no callback waiting.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ValueCallback<Uri[]> unused = value -> { throw new AssertionError(); };
        assertFalse(chrome.onShowFileChooser(activity.webView, unused, new Params()));
        assertNull(activity.filePathCallback);
    }

    @Test
    public void backWalksHistoryThenLeaves() {
        MainActivity activity = start(false);
        // While the WebView has history, back goes back one page and the activity stays open;
        // without history, back finishes the activity.
        shadowOf(activity.webView).setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadowOf(activity.webView).getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadowOf(activity.webView).setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageScriptShowLoginOpensDrawerAndToasts() throws InterruptedException {
        MainActivity activity = start(false);
        // The bridge is the object registered on the WebView under the name "app".
        MainActivity.JsBridge bridge = (MainActivity.JsBridge) shadowOf(activity.webView).getJavascriptInterface("app");
        // Page script reaches the bridge on a WebView thread, not the main thread.
        Thread pageScript = new Thread(() -> bridge.showLogin("user@example"));
        pageScript.start();
        // After join, settle runs whatever the bridge posted to the main thread; the drawer must
        // then be open and the toast must show the argument.
        pageScript.join();
        settle();
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals("user@example", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pushAndAdAreSetUp() {
        MainActivity activity = start(false);
        // Setup is expected to log verbosely to logcat but show no visual log, hand over the
        // application context rather than the activity, set the app id, and give the banner a
        // request.
        assertEquals(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.logCatLevel);
        assertEquals(OneSignal.LOG_LEVEL.NONE, OneSignal.visualLogLevel);
        assertSame(activity.getApplicationContext(), OneSignal.context);
        assertEquals("YOUR_ONESIGNAL_APP_ID", OneSignal.appId);
        assertNotNull(((AdView) activity.findViewById(R.id.adView)).request);
    }

    /** Stands in for the device's WebView, which parses a chooser's result; Robolectric has none. */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static final class DeviceWebViewParsesResult {
        @Implementation
        protected static Uri[] parseResult(int resultCode, Intent data) {
            // Mirrors the device: an OK result with data yields a one-element array of its Uri,
            // and anything else yields null.
            return resultCode == Activity.RESULT_OK && data != null ? new Uri[]{data.getData()} : null;
        }
    }

    /**
     * The chooser calls need a concrete FileChooserParams: one file of any type, no capture, and
     * no title or filename hint.
     */
    private static final class Params extends WebChromeClient.FileChooserParams {
        @Override
        public Intent createIntent() {
            return new Intent(Intent.ACTION_GET_CONTENT).setType("*/*");
        }

        @Override
        public int getMode() {
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[]{"*/*"};
        }

        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }
    }
}
