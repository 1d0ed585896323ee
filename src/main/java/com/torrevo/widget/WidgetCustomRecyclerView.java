/*
 * RelativeLayout that wraps a RecyclerView together with a progress bar, a load-more card, a
 * no-content image and a retry button, all inflated from one layout, and switches their visibility
 * between content, loading, retry and empty states. RecyclerScrollListener calls checkLoadMore on
 * each scroll; it finds the last visible position for the current layout manager and fires
 * OnLoadMoreListener once few items remain, setting the loading flag. RecyclerAdapterObserver
 * clears that flag and shows either the list or the empty image whenever the adapter's data
 * changes. Child fields are looked up in onFinishInflate, so they stay null in the layout editor,
 * and a layout manager and an adapter must be set before the first scroll.
 */
package com.torrevo.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.torrevo.R;

public class WidgetCustomRecyclerView extends RelativeLayout {


    private static final String TAG = WidgetCustomRecyclerView.class.getSimpleName();
    /**
     * The child views are package-private so the observer and the listeners in this package can
     * change them directly.
     */
    RecyclerView recyclerView;
    CardView loadMoreCard;
    ProgressBar progressBar;
    ImageView noContentImage;
    Button retryButton;
    /**
     * null means the type of the current layout manager has not been worked out yet.
     */
    protected LayoutManagerType layoutManagerType;
    /**
     * Reused buffer for the staggered grid's last position in each span; null until first needed
     * and again after setLayoutManager.
     */
    private int[] lastPositions;
    private OnLoadMoreListener loadMoreListener;
    /**
     * Kept so setAdapter can unregister it from the old adapter before switching.
     */
    private RecyclerAdapterObserver adapterObserver;
    /**
     * retryListener and scrollListener are read by RetryButtonClickListener and
     * RecyclerScrollListener.
     */
    OnRetryClickListener retryListener;
    OnScrollListener scrollListener;
    /**
     * Number of items left after the last visible position at or below which load-more fires.
     */
    protected int minItemScrollThreshold = 5;
    /**
     * Set by checkLoadMore when it asks for more and cleared only by RecyclerAdapterObserver on a
     * data change; while it is true no further load-more request fires.
     */
    boolean loading;

    public enum LayoutManagerType {
        LINEAR,
        GRID,
        STAGGERED_GRID
    }

    /**
     * Works out the layout manager type once and caches it; setLayoutManager clears the cache, so a
     * new layout manager of another kind is worked out again.
     */
    private int getLastVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        // A null layout manager also fails every instanceof check and ends in the exception.
        if (layoutManagerType == null) {
            if (layoutManager instanceof LinearLayoutManager) {
                layoutManagerType = LayoutManagerType.LINEAR;
            } else if (layoutManager instanceof GridLayoutManager) {
                layoutManagerType = LayoutManagerType.GRID;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                layoutManagerType = LayoutManagerType.STAGGERED_GRID;
            } else {
                throw new RuntimeException(
                        "Unsupported LayoutManager used. Valid ones are LinearLayoutManager, GridLayoutManager and StaggeredGridLayoutManager");
            }
        }

        // Each branch casts to the cached type, so the cache has to match the manager passed in.
        switch (layoutManagerType) {
            case LINEAR:
                return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
            case GRID:
                return ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
            case STAGGERED_GRID:
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                // The array is sized once for each staggered manager set; its span count must not
                // change afterwards.
                if (lastPositions == null)
                    lastPositions = new int[staggeredGridLayoutManager.getSpanCount()];
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                // With two spans whose last visible positions are 7 and 9 this returns 9, the
                // furthest item shown in any column.
                return getMaxValue(lastPositions);
            default:
                return -1;
        }
    }

    /**
     * Returns Integer.MIN_VALUE for an empty array.
     */
    private int getMaxValue(int[] positions) {
        int maxSize = Integer.MIN_VALUE;
        for (int i : positions)
            if (i > maxSize)
                maxSize = i;
        return maxSize;
    }

    /**
     * Lets RecyclerAdapterObserver log under this class's tag.
     */
    static String getLogTag() {
        return TAG;
    }


    public WidgetCustomRecyclerView(Context context) {
        // In the layout editor nothing is inflated, and onFinishInflate skips its lookups there
        // too.
        super(context);
        if (!isInEditMode())
            initView(context);
        // Created in code, so no inflater calls onFinishInflate to look up the child fields.
        onFinishInflate();
    }

    public WidgetCustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            initView(context);

    }

    public WidgetCustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode())
            initView(context);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WidgetCustomRecyclerView(Context context, AttributeSet attrs, int defStyle1, int defStyle2) {
        super(context, attrs, defStyle1, defStyle2);
        if (!isInEditMode())
            initView(context);
    }

    /**
     * Inflates the shared layout and attaches its views to this view, so onFinishInflate can find
     * them by id.
     */
    private void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.widget_custom_recycler_view, this);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Skipped in edit mode, like the constructors' inflation, so the fields stay null there;
        // the retry button, image, list and card are used right after lookup, so their ids must
        // exist in the layout.
        if (!isInEditMode()) {
            retryButton = (Button) findViewById(R.id.recycler_btn_retry);
            retryButton.setOnClickListener(new RetryButtonClickListener(this));
            retryButton.setVisibility(View.GONE);
            noContentImage = (ImageView) findViewById(R.id.recycler_image_no_content);
            noContentImage.setVisibility(View.GONE);
            progressBar = (ProgressBar) findViewById(R.id.recycler_progress_main);
            recyclerView = (RecyclerView) findViewById(R.id.recycler_recycler_view);
            // The scroll listener added here is what drives checkLoadMore.
            recyclerView.addOnScrollListener(new RecyclerScrollListener(this));
            loadMoreCard = (CardView) findViewById(R.id.recycler_load_more_card);
            loadMoreCard.setVisibility(View.GONE);
        }
    }

    public void setHasFixedSize(boolean fixSize) {
        recyclerView.setHasFixedSize(fixSize);
    }

    public void setRetryButtonText(String text) {
        retryButton.setText(text);
    }

    /**
     * The old observer is unregistered before the RecyclerView swaps adapters, because afterwards
     * getAdapter returns the new one and the old adapter would keep notifying this widget; a null
     * adapter leaves no observer registered.
     */
    public void setAdapter(RecyclerView.Adapter adapter) {
        if (null != adapterObserver)
            recyclerView.getAdapter().unregisterAdapterDataObserver(adapterObserver);
        recyclerView.setAdapter(adapter);
        progressBar.setVisibility(View.GONE);
        loadMoreCard.setVisibility(View.GONE);
        noContentImage.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        recyclerView.setVisibility(VISIBLE);
        adapterObserver = null != adapter ? new RecyclerAdapterObserver(this) : null;
        if (null != adapter)
            adapter.registerAdapterDataObserver(adapterObserver);
    }

    public void scrollToTop() {
        recyclerView.scrollToPosition(0);
    }

    /**
     * Clearing the cached type and the staggered buffer makes the next scroll work both out again
     * for the new manager.
     */
    public void setLayoutManager(RecyclerView.LayoutManager layout) {
        recyclerView.setLayoutManager(layout);
        layoutManagerType = null;
        lastPositions = null;
    }

    public void setOnScroll(OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }


    public void setOnRetryClickListener(OnRetryClickListener retryListener) {
        this.retryListener = retryListener;
    }

    /**
     * Forwards to the inner RecyclerView, leaving this layout's own nested-scrolling flag alone.
     */
    @Override
    public void setNestedScrollingEnabled(boolean scrollingEnabled)
    {
        recyclerView.setNestedScrollingEnabled(scrollingEnabled);
    }
    /**
     * Takes effect on the next scroll; with a threshold of 3 and 20 items, load-more fires once
     * position 17 is the last visible, since 20 - 17 = 3.
     */
    public void setMinItemScrollThreshold(int threshold)
    {
        minItemScrollThreshold = threshold;
    }

    public int getMinItemScrollThreshold()
    {
        return minItemScrollThreshold;
    }

    /**
     * Returns from the loading or retry state to the list.
     */
    public void showContent() {
        noContentImage.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        loadMoreCard.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(VISIBLE);
    }

    /**
     * Leaves the list's own visibility as it is, so rows already shown stay visible alongside the
     * retry button.
     */
    public void showRetry() {
        loadMoreCard.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        noContentImage.setVisibility(View.GONE);
        retryButton.setVisibility(VISIBLE);
    }

    /**
     * Shows the main progress bar without hiding the list.
     */
    public void showLoading() {
        noContentImage.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        loadMoreCard.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Only toggles the card; the loading flag is unaffected.
     */
    public void showLoadMore() {
        loadMoreCard.setVisibility(VISIBLE);
    }

    public void hideLoadMore() {
        loadMoreCard.setVisibility(View.GONE);
    }

    /**
     * Receives the adapter's item count, the current threshold and the last visible position, all
     * read at the moment the request fires.
     */
    public interface OnLoadMoreListener {
        void onLoadMore(int itemsCount, int minItemScrollThreshold, int lastVisiblePosition);
    }

    public interface OnRetryClickListener {
        void onRetry();
    }

    public interface OnScrollListener {
        void onScrolled(RecyclerView recyclerView, int dx, int dy);
    }

    /**
     * Called by RecyclerScrollListener on each scroll; it requires a layout manager and an adapter
     * to be set.
     */
    final void checkLoadMore() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int lastVisiblePosition = getLastVisibleItemPosition(layoutManager);
        int childCount = layoutManager.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int remainingItemCount = totalItemCount - lastVisiblePosition;
        // Example: last visible position 10 of 13 items gives 3, which is at most the default 5, so
        // more is loaded; loading blocks repeats until the data changes.
        if ((remainingItemCount <= minItemScrollThreshold || (remainingItemCount == 0 && totalItemCount > childCount)) && (!loading)) {
            // Set before the callback, so when a listener changes the adapter synchronously, the
            // observer's clearing of the flag is kept instead of being overwritten; with no
            // listener registered the flag still goes true and only an adapter change resets it.
            loading = true;
            if (null != loadMoreListener)
                loadMoreListener.onLoadMore(recyclerView.getAdapter().getItemCount(), minItemScrollThreshold, lastVisiblePosition);
        }

    }
}
