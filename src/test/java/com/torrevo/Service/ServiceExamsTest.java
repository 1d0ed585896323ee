/*
 * Points the app's server setting at the stub server, starts ServiceExams, and waits for its fetch
 * to fill TblUserExams before checking the first stored exam. tearDown stops the stub even when an
 * assertion fails.
 */
package com.torrevo.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;

import com.torrevo.activities.ArticleTestSupport;
import com.torrevo.model.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.prefs.AppPreferences;
import app.store.ExamDatabase;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceExamsTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void fetchesExamsAndStoresThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer.start(0);
        AppSettings settings = new AppSettings();
        settings.setServer(StubServer.getUrl());
        // The settings are saved before the service is created, so the service finds the stub's
        // address already in place.
        AppPreferences.saveSettings(app, settings);

        // The service's work finishes off the test thread, so the table is polled below rather
        // than read at once.
        Robolectric.buildService(ServiceExams.class, new Intent(app, ServiceExams.class)).create().startCommand(0, 1);

        // The replacement serves its two exams (MPSC, UPSC) at GET exam/v1/exam alone.
        assertTrue(ArticleTestSupport.await(() -> DatabaseUtils.queryNumEntries(
                ExamDatabase.getInstance(app).getReadableDatabase(), "TblUserExams") == 2));
        // Row _id 1 must be MPSC, and its Languages text must include Marathi.
        try (Cursor c = ExamDatabase.getInstance(app).getReadableDatabase()
                .rawQuery("SELECT ExamName, Languages FROM TblUserExams WHERE _id = ?", new String[]{"1"})) {
            assertTrue(c.moveToFirst());
            assertEquals("MPSC", c.getString(0));
            assertTrue(c.getString(1).contains("Marathi"));
        }
    }
}
