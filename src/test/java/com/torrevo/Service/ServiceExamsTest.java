package com.torrevo.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.store.ExamDatabase;

@RunWith(RobolectricTestRunner.class)
public class ServiceExamsTest {
    private StubServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fetchesExamsAndStoresThem() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = new StubServer(app, "/exam/v1/exam", "{\"statusCode\":true,\"data\":["
                + "{\"_id\":3,\"exam_name\":\"MPSC\",\"timestamp\":\"2019-01-01\",\"supporting_language\":[{\"language_id\":1,\"language\":\"Marathi\"}]},"
                + "{\"_id\":4,\"exam_name\":\"UPSC\",\"timestamp\":\"2019-01-01\",\"supporting_language\":[]}]}");

        Robolectric.buildService(ServiceExams.class, new Intent(app, ServiceExams.class)).create().startCommand(0, 1);

        assertTrue(server.takeRequest().startsWith("GET /exam/v1/exam "));
        assertTrue(StubServer.await(() -> DatabaseUtils.queryNumEntries(
                ExamDatabase.getInstance(app).getReadableDatabase(), "TblUserExams") == 2));
        try (Cursor c = ExamDatabase.getInstance(app).getReadableDatabase()
                .rawQuery("SELECT ExamName, Languages FROM TblUserExams WHERE _id = ?", new String[]{"3"})) {
            assertTrue(c.moveToFirst());
            assertEquals("MPSC", c.getString(0));
            assertTrue(c.getString(1).contains("Marathi"));
        }
    }
}
