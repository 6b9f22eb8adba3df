/*
 * Shows the portal website in a right-to-left WebView screen with a navigation drawer,
 * pull-to-refresh, a banner ad and push notifications. onCreate reads the dark-mode preference and
 * a per-install ID, configures the WebView and its clients, then loads homeUrl. AppWebViewClients
 * keeps links to the portal host inside the WebView, hands other links to external apps, drives
 * the progress bar and swaps a failed main page for a local error page. The file-chooser callback
 * stored by the chrome client is completed in onActivityResult under request code 100, and drawer
 * items reuse the options-menu handling.
 */
package ma.calcjuridique.android;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.LayoutDirection;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.onesignal.OneSignal;

import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Static, so it is read from or written to preferences once per process and survives activity
     * recreation.
     */
    public static String uniqueId;
    public WebView webView;
    public ProgressBar progressBar;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    /**
     * Holds at most one pending file-chooser callback. onShowFileChooser sets it, and
     * onActivityResult or a failed chooser launch clears it.
     */
    public ValueCallback<Uri[]> filePathCallback;
    @SuppressWarnings("FieldCanBeLocal")
    public AdView adView;

    /**
     * Base for the first load, the about page and the error page's retry link. The about URL is
     * formed by appending about.php directly, so the trailing slash matters.
     */
    public String homeUrl = "https://www.lawportal.example/";
    public String osVersion = Build.VERSION.RELEASE;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forces right-to-left layout for the whole window, whatever the device locale.
        getWindow().getDecorView().setLayoutDirection(LayoutDirection.RTL);
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // SplashActivity reads the same preference key. The value is false when it was never set.
        Boolean isDarkModeEnabled = settings.getBoolean("switchWidget", false);
        if (uniqueId == null) {
            SharedPreferences sharedPrefs = getSharedPreferences("PREF_UNIQUE_ID", Context.MODE_PRIVATE);
            uniqueId = sharedPrefs.getString("PREF_UNIQUE_ID", null);
            // On first run a random UUID is generated and saved. commit writes it synchronously,
            // so it is stored before onCreate continues.
            if (uniqueId == null) {
                uniqueId = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.putString("PREF_UNIQUE_ID", uniqueId);
                editor.commit();
            }
        }
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_main);
        progressBar = findViewById(R.id.progressBar);
        SwipeRefreshLayout swipeRefreshLayout = findViewById(R.id.refreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        drawerLayout = findViewById(R.id.drawer_layout);
        // The toggle is tied to the action bar rather than to a toolbar; its home button is
        // enabled further down.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        webView = findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must stay on for page script and for calls into the JsBridge registered
        // below.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setSupportZoom(false);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // Replaces the whole default user agent, so the server sees only this fixed string.
        webSettings.setUserAgentString("LawPortal Android App");
        // Both branches set the same darkening strategy; only the night mode and FORCE_DARK
        // differ. Each WebView call is guarded because older WebView builds lack these features.
        if (isDarkModeEnabled) {
            // Night mode on, force dark web content
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK))
                WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_ON);
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY))
                WebSettingsCompat.setForceDarkStrategy(webView.getSettings(),
                        WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY);
        } else {
            // Night mode off, no forced dark web content
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK))
                WebSettingsCompat.setForceDark(webView.getSettings(), WebSettingsCompat.FORCE_DARK_OFF);
            if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY))
                WebSettingsCompat.setForceDarkStrategy(webView.getSettings(),
                        WebSettingsCompat.DARK_STRATEGY_WEB_THEME_DARKENING_ONLY);
        }
        webView.loadUrl(homeUrl);
        // Page script reaches JsBridge under the name app, for example app.showLogin(text).
        webView.addJavascriptInterface(new JsBridge(MainActivity.this), "app");
        // Register the toggle as a drawer listener and sync its indicator with the drawer state.
        Objects.requireNonNull(drawerLayout);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        final ActionBar actionBar = getSupportActionBar();
        // This up button is what onOptionsItemSelected forwards to the drawer toggle as
        // android.R.id.home.
        actionBar.setDisplayHomeAsUpEnabled(true);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public final void onRefresh() {
                // The refresh spinner is cleared at once. Load progress is shown instead by the
                // progress bar, through onPageStarted and onPageFinished.
                webView.reload();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        final AppWebViewClients appWebViewClients = new AppWebViewClients();
        webView.setWebViewClient(appWebViewClients);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public final boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public final boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                // An earlier request that is still waiting is answered with null first. It is then
                // cancelled rather than left open when the new callback replaces it.
                if (MainActivity.this.filePathCallback != null) {
                    MainActivity.this.filePathCallback.onReceiveValue(null);
                    MainActivity.this.filePathCallback = null;
                }

                MainActivity.this.filePathCallback = filePathCallback;

                Intent intent = fileChooserParams.createIntent();
                try {
                    // Request code 100 must match the check in onActivityResult.
                    MainActivity.this.startActivityForResult(intent, 100);
                } catch (ActivityNotFoundException e) {
                    // When no app can pick files, the callback is dropped and false tells the
                    // WebView that no chooser was shown.
                    MainActivity.this.filePathCallback = null;

                    return false;
                }

                // True means onActivityResult will later deliver the result to the stored
                // callback.
                return true;
            }
        });
        // Configure and initialize push notifications.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * action_darkmode opens the settings screen rather than switching the mode itself.
     * action_about loads homeUrl plus about.php, the home button toggles the drawer, and anything
     * else goes to the superclass.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_darkmode) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
            return true;
        }
        if (id == R.id.action_about) {
            String aboutUrl = homeUrl + "about.php";
            webView.loadUrl(aboutUrl);
            return true;
        }
        // Let the drawer toggle handle the home button.
        Objects.requireNonNull(drawerToggle);
        if (item.getItemId() == android.R.id.home) {
            drawerToggle.onOptionsItemSelected(item);
            // True is returned whatever the toggle itself reports.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // A drawer item does what the same options menu item does, then the drawer closes.
        boolean handled = onOptionsItemSelected(item);
        // The drawer closes even when no branch handled the item.
        drawerLayout.closeDrawers();
        return handled;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 100) {
            // With no pending callback, for example after the chooser failed to launch, there is
            // nothing to deliver.
            if (filePathCallback == null) {
                return;
            }
            // parseResult gives the picked URIs, or null on cancel. The field is cleared so the
            // result is delivered only once and a later chooser starts fresh.
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            filePathCallback = null;
        }
    }

    @Override
    public final void onBackPressed() {
        // Back steps through the WebView history first and leaves the activity only when there is
        // none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Attached in onCreate to handle navigation, page start and finish, and load errors for the
     * WebView.
     */
    public final class AppWebViewClients extends WebViewClient {
        @Override
        public final void onReceivedError(WebView webview, WebResourceRequest request, WebResourceError error) {
            // Only a failed main page is replaced. A failed image or other subresource leaves it.
            if (!request.isForMainFrame()) {
                return;
            }
            String mimeType = "text/html";
            String encoding = "utf-8";
            // The local page is right-to-left. It shows a notice, the WebView's error description,
            // and a retry button that links back to homeUrl.
            String htmlData = "<html>\n" +
                    "<head>\n" +
                    "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\">\n" +
                    "<meta name=\"viewport\" content=\"width=device-width\" />\n" +
                    "</head>\n" +
                    "<body dir=\"rtl\">\n" +
                    "<style>body{text-align: right;word-wrap: break-word;}</style>" +
                    "<h3>\n" +
                    "قد لا يكون اتصال الإنترنت الخاص بك نشطًا أو أن الخطأ التالي قد حصل:\n" +
                    error.getDescription() +
                    "</h3>\n" +
                    "<a href=\"" + homeUrl + "\"style=\"text-decoration: none;\">" +
                    "<input style=\"font-weight: bold;padding: 0.5em 1.5em;display: block;margin: 0 auto;text-align: center;\" type=\"button\" value=\"أعد المحاولة\">" +
                    "</a>\n" +
                    "</body>\n" +
                    "</html>";
            // Stops the failed load before the error page is loaded in its place.
            webview.stopLoading();
            webview.loadData(htmlData, mimeType, encoding);
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hidden whenever a page finishes. onPageStarted and shouldOverrideUrlLoading show it
            // again.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
        }

        /**
         * This is the String form of the callback. Returning true in both branches means the
         * WebView never follows a link on its own, so portal links load only through view.loadUrl
         * here.
         */
        @SuppressWarnings("deprecation")
        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Example: a link whose host is a subdomain of the portal loads in the WebView, while
            // a mailto link has no host and goes to an external app.
            if (isPortalHost(url)) {
                view.loadUrl(url);
                progressBar.setVisibility(View.VISIBLE);
            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this link, so it is not opened.
                }
            }
            return true;
        }

        private boolean isPortalHost(String url) {
            String host = Uri.parse(url).getHost();
            // Links without a host, such as mailto or tel, are treated as external.
            if (host == null) {
                return false;
            }
            // Locale.ROOT keeps the lowercasing the same under every device locale, so the checks
            // below ignore case.
            host = host.toLowerCase(Locale.ROOT);
            // Because the suffix test includes the leading dot, a host that only ends in the same
            // letters without being a subdomain is not a portal host.
            return host.equals("lawportal.example") || host.endsWith(".lawportal.example");
        }
    }

    public final class JsBridge {
        public Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void showLogin(String data) {
            // Page script calls in on a WebView thread. The drawer and toast need the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Opens the drawer and shows the text passed from the page as a short toast.
                    drawerLayout.open();
                    Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
