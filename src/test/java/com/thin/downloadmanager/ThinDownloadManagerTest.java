package com.thin.downloadmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ThinDownloadManagerTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void downloadWritesTheServedFileAndReportsCompletion() throws Exception {
        StubServer.start(0);
        File destination = new File(RuntimeEnvironment.getApplication().getFilesDir(), "lesson1.zip");
        final String[] result = {null};
        DownloadRequest request = new DownloadRequest(Uri.parse(StubServer.getUrl() + "/files/audio/lesson1.zip"))
                .setDestinationURI(Uri.parse(destination.getAbsolutePath()))
                .setStatusListener(new DownloadStatusListenerV1() {
                    @Override
                    public void onDownloadComplete(DownloadRequest downloadRequest) {
                        result[0] = "complete";
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
                        result[0] = "failed " + errorCode + " " + errorMessage;
                    }

                    @Override
                    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
                    }
                });

        new ThinDownloadManager().add(request);
        for (long end = System.currentTimeMillis() + 10000; result[0] == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("complete", result[0]);
        try (InputStream served = getClass().getClassLoader().getResourceAsStream("stubs/files/audio/lesson1.zip")) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(destination.toPath()));
        }
    }
}
