package stubs.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.torrevo.model.Updates.Updates;
import com.torrevo.model.Updates.UpdatesRoot;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StubServerTest {

    @After
    public void stopServer() {
        StubServer.stop();
    }

    @Test
    public void updatesRequestGivesOnlyRowsAfterLastIdForTheExamAsked() throws Exception {
        StubServer.start(0);
        Request request = new Request.Builder().url(StubServer.getUrl()
                + "/updates/v2/updates?exam=MPSC&last_id=108&language=English&last_timestamp=0&is_get_new_feeds=true&articleType=All").build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            UpdatesRoot root = new Gson().fromJson(response.body().string(), UpdatesRoot.class);

            assertTrue(root.getStatusCode());
            List<Integer> ids = new ArrayList<>();
            for (Updates updates : root.getData()) {
                ids.add(updates.getId());
                assertTrue(updates.getHeading(), updates.getHeading().endsWith("(MPSC)"));
            }
            assertEquals(Arrays.asList(112, 111, 110, 109), ids);
        }
    }
}
