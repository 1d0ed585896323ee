package com.torrevo.activities;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torrevo.model.AppSettings;
import com.torrevo.model.Updates.CountMeta;
import com.torrevo.model.Updates.Updates;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.android.controller.ActivityController;

import app.core.prefs.AppPreferences;
import app.store.ExamDatabase;
import stubs.server.StubServer;

/** Shared steps of the article tests: the REST replacement, the store and the network state. */
public class ArticleTestSupport {

    /** Starts the REST replacement, points the app at it and empties the stored updates and topics. */
    public static void startServer(Context context) throws Exception {
        StubServer.start(0);
        AppSettings settings = new AppSettings();
        settings.setServer(StubServer.getUrl());
        AppPreferences.saveSettings(context, settings);
        ExamDatabase.getInstance(context).getWritableDatabase().delete("TblUpdates", null, null);
        ExamDatabase.getInstance(context).getWritableDatabase().delete("TblTopic", null, null);
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** Keeps a screen to close after the test (a live AppCompat screen would outlive it). */
    public static <T extends ActivityController<?>> T track(T controller) {
        OPENED.add(controller);
        return controller;
    }

    /** Closes the tracked screens and stops the REST replacement. */
    public static void finish() {
        for (ActivityController<?> controller : OPENED) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
        OPENED.clear();
        StubServer.stop();
    }

    public static void setOnline(Context context, boolean online) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (!online) {
            shadowOf(manager).setActiveNetworkInfo(null);
        }
    }

    public static Updates update(int id, String type, String topic, String updateTime, int isSave) {
        Updates update = new Updates();
        update.setId(id);
        update.setType(type);
        update.setTopic(topic);
        update.setHeading("Heading " + id);
        update.setDescription("Body of " + id);
        update.setCountMeta(new CountMeta());
        update.setTimestamp("2026-11-01 08:00:00");
        update.setUpdateTime(updateTime);
        update.setIsSave(isSave);
        return update;
    }

    /** Pulls the list down as a user does: runs the layout's refresh listener. */
    public static void pullToRefresh(SwipeRefreshLayout layout) throws Exception {
        Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
        field.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) field.get(layout)).onRefresh();
    }

    /** Waits for a network reply (OkHttp's thread), running the main looper meanwhile. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return true;
    }

    /** The server's current JSON for one feed item. */
    public static String serverRow(int feedId) throws Exception {
        try (InputStream in = new URL(StubServer.getUrl() + "/updates/v2/get_content_offline?feed_id=" + feedId).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
