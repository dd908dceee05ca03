/*
 * Saves where the inner list of one NewsWaterfallAdapter row has stopped, writing the first
 * child's left edge to scrollOffsets and its adapter position to scrollPositions, both keyed by
 * the row position given at construction.
 */
package com.dradano.view.waterfall;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class ScrollPositionListener extends RecyclerView.OnScrollListener {
    final NewsWaterfallAdapter host;
    final NewsWaterfallAdapter.ViewHolder holder;
    final int position;

    ScrollPositionListener(NewsWaterfallAdapter host, NewsWaterfallAdapter.ViewHolder holder, int position) {
        this.host = host;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only the idle state is saved, so drags and flings in progress leave the maps unchanged.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }

        if (holder.recyclerView.getLayoutManager() == null) return;

        final LinearLayoutManager layoutManager = (LinearLayoutManager) holder.recyclerView.getLayoutManager();
        int firstVisiblePosition = 0;
        // Index 0 is the first attached child; its getLeft() goes negative when it is partly
        // scrolled off, e.g. -40 with 40 pixels hidden.
        final View firstChild = layoutManager.getChildAt(firstVisiblePosition);
        int leftOffset;
        // With no child attached, earlier values for this row stay as they were.
        if (firstChild != null){
            leftOffset = firstChild.getLeft();
            host.scrollOffsets.put(position, leftOffset);

            // Remember the adapter position of the first child
            firstVisiblePosition = layoutManager.getPosition(firstChild);
            host.scrollPositions.put(position, firstVisiblePosition);
        }
    }
}
