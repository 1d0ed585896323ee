package app.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.torrevo.R;
import com.torrevo.model.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.core.prefs.AppPreferences;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MostSavedFragmentTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start(0);
        AppSettings settings = new AppSettings();
        settings.setServer(StubServer.getUrl());
        AppPreferences.saveSettings(RuntimeEnvironment.getApplication(), settings);
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** Waits for the fragment's network reply, letting the main looper run meanwhile. */
    static boolean await(java.util.function.BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return true;
    }

    @Test
    public void listsMostSavedPagedBySkipCount() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        // Not made visible: under Robolectric Retrofit answers on OkHttp's thread (on a device, on
        // the main thread), and views outside a window may be touched from there.
        controller.create().start().resume();
        MostSavedFragment fragment = MostSavedFragment.newInstance(true);
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        assertTrue(await(() -> fragment.adapter.getItemCount() == 10));
        // most saved first: MPSC/English rows sorted by save_count
        assertTrue(fragment.adapter.getUpdate(0).getCountMeta().getSaveCount()
                >= fragment.adapter.getUpdate(9).getCountMeta().getSaveCount());

        fragment.loadArticles();
        assertTrue(await(() -> fragment.adapter.getItemCount() == 12));
    }
}
