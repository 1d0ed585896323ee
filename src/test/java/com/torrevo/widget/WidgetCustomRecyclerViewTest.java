/*
 * Builds WidgetCustomRecyclerView in code with a plain adapter of blank rows. The first test
 * checks that the inner recycler is shown and the retry button hidden. The second checks that,
 * after checkLoadMore runs under a linear manager and then a two-column staggered grid, the
 * widget's layoutManagerType field follows the new manager.
 */
package com.torrevo.widget;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torrevo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WidgetCustomRecyclerViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The adapter gives count identical empty views with nothing to bind, so the widget gets a
     * non-empty list without any item layout.
     */
    private static RecyclerView.Adapter<RecyclerView.ViewHolder> rows(final int count) {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() {
                return count;
            }
        };
    }

    @Test
    public void createdInCodeShowsItsList() {
        WidgetCustomRecyclerView widget = new WidgetCustomRecyclerView(context);
        widget.setLayoutManager(new LinearLayoutManager(context));
        widget.setAdapter(rows(30));

        assertEquals(View.VISIBLE, widget.findViewById(R.id.recycler_recycler_view).getVisibility());
        assertEquals(View.GONE, widget.findViewById(R.id.recycler_btn_retry).getVisibility());
    }

    @Test
    public void scrollAfterSwitchingToStaggeredLayoutUsesTheNewManager() {
        WidgetCustomRecyclerView widget = new WidgetCustomRecyclerView(context);
        widget.setLayoutManager(new LinearLayoutManager(context));
        widget.setAdapter(rows(30));
        // The first call comes before the switch, so the final assertion shows the type is looked
        // up again rather than kept from the earlier call.
        widget.checkLoadMore();

        widget.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        widget.checkLoadMore();

        assertEquals(WidgetCustomRecyclerView.LayoutManagerType.STAGGERED_GRID, widget.layoutManagerType);
    }
}
