/*
 * Shows one article, passed in the intent as an Updates parcel, in a WebView. When online, it
 * loads the server's content page for the article's ID with a day or night flag. When offline and
 * the article is saved, it renders the stored heading and description through a Mustache template
 * instead. Either way, it then starts ServiceCountMetaIncrement for the article. The toolbar's
 * save button shows "Save" or "Delete" from the article's saved state, and results from the save
 * service arrive as local broadcasts. The menu changes the stored font size.
 */
package com.torrevo.activities;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torrevo.R;
import com.torrevo.Service.ServiceCountMetaIncrement;
import com.torrevo.common.HtmlTemplates;
import com.torrevo.common.NetworkUtil;
import com.torrevo.model.AppSettings;
import com.torrevo.model.Updates.Updates;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;

import app.core.prefs.AppPreferences;
import app.store.UpdatesDao;

import java.util.HashMap;

public class ArticleViewActivity extends AppCompatActivity {
    private Button retryButton;

    /**
     * The toolbar's btnSave. ArticleSaveClickListener handles its taps, and SaveStatusReceiver
     * re-enables it and changes its text.
     */
    Button saveButton;
    Context context;
    /**
     * True only when the system UI mode is night. It chooses is_night=true or is_night=false in
     * the content URL.
     */
    boolean isNightMode = false;
    AppSettings settings;
    private String TAG = ArticleViewActivity.class.getSimpleName();
    /**
     * Read from the "updates" extra in onCreate. Its ID keys the content URL, the local summary
     * lookup and the count service request.
     */
    Updates update;
    private ProgressBar progressBar;
    private SaveStatusReceiver statusReceiver;
    private TextView noInternetText;
    private WebView webView;

    /**
     * Shows the progress bar while a page loads. When the page itself fails it blanks the page,
     * shows retry, and picks a message by connectivity.
     */
    private class ArticleWebViewClient extends WebViewClient {
        /**
         * Used only for the connectivity check in onReceivedError.
         */
        Context context;

        ArticleWebViewClient(Context context) {
            this.context = context;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // The bar shown in onPageStarted is hidden here on a normal load; onReceivedError
            // hides it when the main frame fails.
            ArticleViewActivity.this.progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
            ArticleViewActivity.this.progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
            // A failed image or frame inside the page leaves the page in view.
            if (!request.isForMainFrame()) {
                return;
            }
            ArticleViewActivity.this.retryButton.setVisibility(View.VISIBLE);
            ArticleViewActivity.this.progressBar.setVisibility(View.GONE);
            // Replaces the WebView's own error page with an empty page, leaving the retry button
            // and the message as the only visible content.
            ArticleViewActivity.this.webView.loadUrl("about:blank");
            if (NetworkUtil.isNetworkAvailable(this.context)) {
                // noInternetText gets this message only while the device is online; when offline,
                // the snackbar is shown instead.
                ArticleViewActivity.this.noInternetText.setText("Something went wrong please try again.");
            } else {
                ArticleViewActivity.this.showNoInternetSnackbar();
            }
        }

        /**
         * Links on the same host as the configured server stay in the WebView (false); any other
         * host, or a URL without one, opens in an external app when one is installed.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Log.i(ArticleViewActivity.this.TAG, "shouldOverrideUrlLoading: " + Uri.parse(url).getHost());
            // Compares the link's host with the host of the configured server URL. A link whose
            // host is null never matches, so it goes to an external app.
            if (Uri.parse(url).getHost() != null && Uri.parse(url).getHost().equals(Uri.parse(AppPreferences.getAppSettings(ArticleViewActivity.this.getApplicationContext()).getServer()).getHost())) {
                Log.d(ArticleViewActivity.this.TAG, "shouldOverrideUrlLoading() called with: view = [" + webView + "], url = [" + url + "]");
                return false;
            }
            Log.d(ArticleViewActivity.this.TAG, "shouldOverrideUrlLoading() called with 2: view = [" + webView + "], url = [" + url + "]");
            // ACTION_VIEW lets the system pick an installed app, such as a browser, for the URL.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                ArticleViewActivity.this.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No installed app opens this link, so it is not followed.
            }
            // Returning true stops the WebView from loading the URL, whether or not an external
            // app opened it.
            return true;
        }
    }

    /**
     * Maps service_status from the save service. 0 only logs. 1 re-enables the button and toasts a
     * failure. 2 sets the text to "Delete", re-enables the button and toasts success. A broadcast
     * without the extra defaults to 2, so it counts as a success.
     */
    public class SaveStatusReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int status = intent.getIntExtra("service_status", 2);
            if (status != 0) {
                if (status != 1) {
                    if (status == 2) {
                        Log.d(ArticleViewActivity.this.TAG, "onReceive() returned: completed");
                        ArticleViewActivity.this.saveButton.setText("Delete");
                        ArticleViewActivity.this.saveButton.setEnabled(true);
                        Toast.makeText(ArticleViewActivity.this, "Save successfully", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.d(ArticleViewActivity.this.TAG, "onReceive() returned: failed");
                    ArticleViewActivity.this.saveButton.setEnabled(true);
                    Toast.makeText(ArticleViewActivity.this, "Save failed, try again", Toast.LENGTH_SHORT).show();
                }
            } else {
                Log.d(ArticleViewActivity.this.TAG, "onReceive() returned: started");
            }
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so a save that ends while the screen
     * is away still updates the button.
     */
    private void registerStatusReceiver() {
        // The action must match the one the save service broadcasts. Adding the default category
        // lets intents that carry it still match.
        IntentFilter intentFilter = new IntentFilter("com.torrevo.common.BROADCAST.offline_service");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        this.statusReceiver = new SaveStatusReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(this.statusReceiver, intentFilter);
    }

    private void showNoInternetSnackbar() {
        // LENGTH_INDEFINITE keeps the bar until it is dismissed.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "No internet connection", Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Setting", new OpenSettingsListener(this));
        snackbar.setActionTextColor(Color.RED);
        snackbar.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_article_view);
        this.context = getApplicationContext();
        // Masks uiMode down to its night bits, so other mode bits do not affect the test.
        if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            this.isNightMode = true;
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        this.settings = AppPreferences.getAppSettings(this.context);
        // The article ID and night flag are appended later. For example, ID 42 in night mode gives
        // <server>/updates/v1/get_content?feed_id=42&is_night=true.
        String contentUrl = this.settings.getServer() + "/updates/v1/get_content?feed_id=";
        AdView adView = (AdView) findViewById(R.id.adView);
        adView.setVisibility(View.VISIBLE);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        adRequest.addTestDevice("DF6AC1BF00062C65335CB8A0C0293B37");
        adView.loadAd(adRequest.build());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(R.string.app_name);
        getSupportActionBar().setSubtitle(R.string.app_subheading);
        registerStatusReceiver();
        this.retryButton = (Button) findViewById(R.id.btnRetry);
        this.noInternetText = (TextView) findViewById(R.id.txtNoInternet);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.webView = (WebView) findViewById(R.id.webView);
        this.webView.setOnLongClickListener(new ArticleLongClickListener(this));
        this.webView.setLongClickable(false);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // The client is set before any load, so the first page already gets progress, error and
        // link handling.
        this.webView.setWebViewClient(new ArticleWebViewClient(this));
        // The stored font size applies from the first page. The menu later changes it in steps of
        // 2.
        webSettings.setDefaultFontSize(AppPreferences.getFontSize(this.context));
        if (getIntent() != null) {
            // The extra must be present, because the next line calls getIsSave on the parcel.
            this.update = (Updates) getIntent().getParcelableExtra("updates");
            Log.i(this.TAG, "onCreate: " + this.update.getIsSave());
            if (NetworkUtil.isNetworkAvailable(this.context)) {
                if (this.isNightMode) {
                    Log.i(this.TAG, "onCreate: " + contentUrl + this.update.getId() + "&is_night=true");
                    this.webView.loadUrl(contentUrl + this.update.getId() + "&is_night=true");
                } else {
                    Log.i(this.TAG, "onCreate: " + contentUrl + this.update.getId() + "&is_night=true");
                    this.webView.loadUrl(contentUrl + this.update.getId() + "&is_night=false");
                }
            } else if (this.update.getIsSave() == 1) {
                Cursor updateSummary = new UpdatesDao(this.context).getUpdateSummary(this.update.getId().intValue());
                // If the store has no summary row for this ID, nothing is loaded, but the cursor
                // is still closed below.
                if (updateSummary.getCount() > 0) {
                    updateSummary.moveToFirst();
                    // defaultValue("") makes any template key without a value render as empty text
                    // instead of failing.
                    com.samskivert.mustache.Template template = com.samskivert.mustache.Mustache.compiler().defaultValue("").compile(HtmlTemplates.pageTemplate);
                    HashMap hashMap = new HashMap();
                    StringBuilder heading = new StringBuilder();
                    heading.append("<h1>");
                    heading.append(updateSummary.getString(updateSummary.getColumnIndex("heading")));
                    heading.append("</h1>");
                    hashMap.put("heading", heading.toString());
                    StringBuilder body = new StringBuilder();
                    body.append("<p>");
                    body.append(updateSummary.getString(updateSummary.getColumnIndex("description")));
                    body.append("</p>");
                    hashMap.put("body", body.toString());
                    // The asset base URL lets the template refer to files in the app's assets by
                    // relative path.
                    this.webView.loadDataWithBaseURL("file:///android_asset/", template.execute(hashMap), "text/html", "UTF-8", null);
                }
                updateSummary.close();
            }
            // Starts the count service with count_meta_flag 2 for every article shown, whether the
            // page loaded online, from the store or not at all.
            if (this.update != null) {
                Intent intent = new Intent(this, ServiceCountMetaIncrement.class);
                intent.putExtra("key_feed_id", this.update.getId());
                intent.putExtra("count_meta_flag", 2);
                startService(intent);
            }
        }
        this.saveButton = (Button) toolbar.findViewById(R.id.btnSave);
        // "Delete" only when an article is present and its getIsSave() is 1; otherwise "Save".
        if (this.update == null || this.update.getIsSave() != 1) {
            this.saveButton.setText("Save");
        } else {
            this.saveButton.setText("Delete");
        }
        this.saveButton.setOnClickListener(new ArticleSaveClickListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_article, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return false;
        } else if (id == R.id.action_font_increase) {
            AppPreferences.setFontSize(this.context, AppPreferences.getFontSize(this.context) + 2);
            this.webView.getSettings().setDefaultFontSize(AppPreferences.getFontSize(this.context));
            return false;
        } else if (id != R.id.action_font_minus) {
            return super.onOptionsItemSelected(item);
        } else {
            AppPreferences.setFontSize(this.context, AppPreferences.getFontSize(this.context) - 2);
            this.webView.getSettings().setDefaultFontSize(AppPreferences.getFontSize(this.context));
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        // The null check skips unregistering when no receiver was created.
        if (this.statusReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(this.statusReceiver);
        }
        super.onDestroy();
    }
}
