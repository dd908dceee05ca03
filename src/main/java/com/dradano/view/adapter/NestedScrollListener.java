/*
 * Saves the horizontal scroll state of one nested subject row each time its scrolling comes to
 * rest. It writes into the adapter's scrollLeftOffsets and scrollPositions maps under the outer
 * row position, and NewsListAdapter2 reads both back when it binds that row again to restore the
 * scroll.
 */
package com.dradano.view.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class NestedScrollListener extends RecyclerView.OnScrollListener {


    final RecyclerView.ViewHolder viewHolder;
    final NewsListAdapter2 adapter;
    final int position;

    NestedScrollListener(NewsListAdapter2 adapter, RecyclerView.ViewHolder viewHolder, int position) {
        super();
        this.adapter = adapter;
        this.viewHolder = viewHolder;
        this.position = position;

    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // 滚动停止时记录第一个子项的位置和左偏移，用于重新绑定时恢复
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // The adapter attaches this listener while binding nested rows, whose holder is a
            // NestedListViewHolder and whose layout manager is a LinearLayoutManager, so both
            // casts rely on that.
            if(((NewsListAdapter2.NestedListViewHolder) viewHolder).nestedList.getLayoutManager()!=null) {
                LinearLayoutManager layoutManager = ((LinearLayoutManager) ((NewsListAdapter2.NestedListViewHolder) viewHolder).nestedList.getLayoutManager());
                // Child 0 is the leftmost attached item; when it is partly scrolled off, its left
                // edge is negative, for example -40, and that value is later handed back as the
                // restore offset.
                View firstVisibleView = layoutManager.getChildAt(0);
                if (firstVisibleView != null) {
                    int offset = firstVisibleView.getLeft();
                    adapter.scrollLeftOffsets.put(position, offset);
                    int position2d = layoutManager.getPosition(firstVisibleView);
                    adapter.scrollPositions.put(position, position2d);
                }
            }
        }
    }
}
