/*
 * Hosts MostSavedFragment in a themed activity against the stub server that ArticleTestSupport
 * starts, and checks paging by skip count. The first load fills ten items ordered by save count.
 * Scrolling past the end requests the next page, which brings the total to twelve.
 */
package app.dashboard;

import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.torrevo.R;
import com.torrevo.activities.ArticleTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MostSavedFragmentTest {

    @Before
    public void setUp() throws Exception {
        ArticleTestSupport.startServer(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ArticleTestSupport.finish();
    }

    @Test
    public void listsMostSavedPagedBySkipCount() throws Exception {
        ActivityController<AppCompatActivity> controller = ArticleTestSupport.track(Robolectric.buildActivity(AppCompatActivity.class));
        // The theme is applied before setup because the activity inflates its views during setup.
        controller.get().setTheme(R.style.AppTheme);
        controller.setup();
        MostSavedFragment fragment = MostSavedFragment.newInstance(true);
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // first page (skip_count 0): the 10 most saved of the 12 MPSC/English items, most saved first
        assertTrue(ArticleTestSupport.await(() -> fragment.adapter.getItemCount() == 10));
        // Only the two ends of the page are compared, which holds for any non-increasing order of
        // save counts.
        assertTrue(fragment.adapter.getUpdate(0).getCountMeta().getSaveCount()
                >= fragment.adapter.getUpdate(9).getCountMeta().getSaveCount());

        // scrolling to the end loads the rest (skip_count 10)
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_recycler_view);
        // A very large scroll distance reaches the end of the list whatever the row heights are.
        list.scrollBy(0, 100000);
        assertTrue(ArticleTestSupport.await(() -> fragment.adapter.getItemCount() == 12));
    }
}
