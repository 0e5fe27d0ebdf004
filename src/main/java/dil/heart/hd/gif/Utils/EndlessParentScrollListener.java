package dil.heart.hd.gif.Utils;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Asks for the next page when the scroll view reaches the bottom of its content, once for each
 * page: not again until the grid holds more items than when it last asked.
 */
public abstract class EndlessParentScrollListener implements NestedScrollView.OnScrollChangeListener {
    private final StaggeredGridLayoutManager layoutManager;
    /**
     * Starts at 1, so the first onLoadMore gets page 2.
     */
    private int currentPage = 1;
    private int previousTotalItemCount = 0;

    public EndlessParentScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // How far the single child can scroll; for example, content 3000 high in a view 1000 high
        // gives 2000.
        int bottom = v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight();
        int totalItemCount = layoutManager.getItemCount();
        // Asks once per item count. At 10 items, reaching the bottom asks once, and asks again
        // only after more than 10 arrive. A page that adds nothing stops further asks.
        if (scrollY >= bottom && totalItemCount > previousTotalItemCount) {
            previousTotalItemCount = totalItemCount;
            currentPage++;
            onLoadMore(currentPage, totalItemCount);
        }
    }

    public abstract void onLoadMore(int page, int totalItemsCount);
}
