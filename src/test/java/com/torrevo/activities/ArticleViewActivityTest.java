/*
 * Tests the article reader screen. Online it loads the stub's page into the WebView and counts a
 * view on the stub; offline it renders a stored saved article from its heading and body. It also
 * covers save and delete through ServiceSaveArticle and the store, a save result arriving after
 * the screen was paused and resumed, and how the WebView client handles a failed sub-resource and
 * a link no app opens. Each test opens the screen with an Updates extra, then finds and runs the
 * started services by hand.
 */
package com.torrevo.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.torrevo.R;
import com.torrevo.Service.ServiceCountMetaIncrement;
import com.torrevo.Service.ServiceSaveArticle;
import com.torrevo.model.Updates.Updates;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Proxy;

import app.core.prefs.AppPreferences;
import app.store.UpdatesDao;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ArticleViewActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        ArticleTestSupport.startServer(app);
    }

    @After
    public void tearDown() {
        ArticleTestSupport.finish();
    }

    private ArticleViewActivity open(Updates update) {
        // The screen reads the article from the updates extra.
        Intent intent = new Intent(app, ArticleViewActivity.class).putExtra("updates", update);
        return ArticleTestSupport.track(Robolectric.buildActivity(ArticleViewActivity.class, intent)).setup().get();
    }

    /** Runs the next started service of the given class through its IntentService worker. */
    private void runNextService(Class<?> type) {
        // Skips started services of other classes until one of the wanted class comes up.
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !started.getComponent().getClassName().equals(type.getName())) {
            started = shadowOf(app).getNextStartedService();
        }
        // buildService needs the concrete service class, so the controller type is chosen by
        // class.
        if (type == ServiceSaveArticle.class) {
            Robolectric.buildService(ServiceSaveArticle.class, started).create().startCommand(0, 1);
        } else {
            Robolectric.buildService(ServiceCountMetaIncrement.class, started).create().startCommand(0, 1);
        }
    }

    @Test
    public void onlineLoadsServerPageCountsViewAndKeepsFontSize() throws Exception {
        ArticleViewActivity activity = open(ArticleTestSupport.update(105, "Article", "Polity", "2026-11-13T08:04:00.000Z", 0));
        WebView webView = activity.findViewById(R.id.webView);

        // The page URL is the stub's get_content path with the feed id and is_night=false.
        assertEquals(StubServer.getUrl() + "/updates/v1/get_content?feed_id=105&is_night=false",
                shadowOf(webView).getLastLoadedUrl());

        runNextService(ServiceCountMetaIncrement.class);
        // Once the increment service reaches the stub, feed 105's view_count must read 53.
        assertTrue(ArticleTestSupport.await(() -> {
            try {
                return ArticleTestSupport.serverRow(105).contains("\"view_count\":53");
            } catch (Exception e) {
                return false;
            }
        }));

        int size = AppPreferences.getFontSize(app);
        shadowOf(activity).clickMenuItem(R.id.action_font_increase);
        // Each increase raises the stored size and the WebView default font size by 2; minus
        // brings both back.
        assertEquals(size + 2, AppPreferences.getFontSize(app));
        assertEquals(size + 2, webView.getSettings().getDefaultFontSize());
        shadowOf(activity).clickMenuItem(R.id.action_font_minus);
        assertEquals(size, webView.getSettings().getDefaultFontSize());
    }

    @Test
    public void offlineSavedArticleRendersFromStore() {
        // The article is stored as saved and the network is reported as absent.
        new UpdatesDao(app).insertUpdate(ArticleTestSupport.update(105, "Article", "Polity", "2026-11-13T08:04:00.000Z", 1));
        ArticleTestSupport.setOnline(app, false);

        ArticleViewActivity activity = open(ArticleTestSupport.update(105, "Article", "Polity", "2026-11-13T08:04:00.000Z", 1));

        // Offline, the page is built from the stored heading and body and loaded as data rather
        // than from a URL.
        String page = shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("<h1>Heading 105</h1>"));
        assertTrue(page.contains("<p>Body of 105</p>"));
        // A saved article offers Delete.
        assertEquals("Delete", ((Button) activity.findViewById(R.id.btnSave)).getText().toString());
    }

    @Test
    public void saveStoresArticleAndDeleteRemovesIt() throws Exception {
        ArticleViewActivity activity = open(ArticleTestSupport.update(105, "Article", "Polity", "2026-11-13T08:04:00.000Z", 0));
        Button save = activity.findViewById(R.id.btnSave);
        assertEquals("Save", save.getText().toString());

        save.performClick();
        // Saving runs through the service; the button flips to Delete, stays enabled, and the
        // store counts one saved update.
        runNextService(ServiceSaveArticle.class);
        assertTrue(ArticleTestSupport.await(() -> "Delete".equals(save.getText().toString())));
        assertEquals(1, new UpdatesDao(app).countUpdates(true));
        assertTrue(save.isEnabled());
        // Saving also raises the stub's save_count for the feed to 6.
        runNextService(ServiceCountMetaIncrement.class);
        assertTrue(ArticleTestSupport.await(() -> {
            try {
                return ArticleTestSupport.serverRow(105).contains("\"save_count\":6");
            } catch (Exception e) {
                return false;
            }
        }));

        // Delete needs no service run: the store and the button change at once.
        save.performClick();
        assertEquals(0, new UpdatesDao(app).countUpdates(false));
        assertEquals("Save", save.getText().toString());
    }

    @Test
    public void saveResultReachesTheScreenAfterLeavingAndReturning() throws Exception {
        Intent intent = new Intent(app, ArticleViewActivity.class)
                .putExtra("updates", ArticleTestSupport.update(105, "Article", "Polity", "2026-11-13T08:04:00.000Z", 0));
        ActivityController<ArticleViewActivity> controller = ArticleTestSupport.track(Robolectric.buildActivity(ArticleViewActivity.class, intent)).setup();
        // Cycles the screen through pause, stop, restart and resume before saving, so the save
        // result must still reach the resumed screen.
        controller.pause().stop().restart().start().resume();
        Button save = controller.get().findViewById(R.id.btnSave);

        save.performClick();
        runNextService(ServiceSaveArticle.class);
        assertTrue(ArticleTestSupport.await(() -> "Delete".equals(save.getText().toString())));
        assertTrue(save.isEnabled());
    }

    @Test
    public void failedImageKeepsThePageAndLinkNoAppOpensIsNotFollowed() {
        ArticleViewActivity activity = open(ArticleTestSupport.update(105, "Article", "Polity", "2026-11-13T08:04:00.000Z", 0));
        WebView webView = activity.findViewById(R.id.webView);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A request for an image inside the page: isForMainFrame() answers false.
        WebResourceRequest image = (WebResourceRequest) Proxy.newProxyInstance(WebResourceRequest.class.getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> false);

        // An error on an image must keep the page URL and keep retry hidden.
        client.onReceivedError(webView, image, null);
        assertEquals(StubServer.getUrl() + "/updates/v1/get_content?feed_id=105&is_night=false",
                shadowOf(webView).getLastLoadedUrl());
        assertEquals(View.GONE, activity.findViewById(R.id.btnRetry).getVisibility());

        // checkActivities(true) makes Robolectric fail startActivity when no activity resolves the
        // intent; returning true means the WebView does not follow the link.
        shadowOf(app).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(webView, "unknownscheme://example.com/page"));
    }
}
