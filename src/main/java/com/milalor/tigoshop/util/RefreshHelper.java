package com.milalor.tigoshop.util;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells when the user pulls a list down at its top, as to refresh it.
 */
public class RefreshHelper extends RecyclerView.OnScrollListener {

    /** Called on a pull at the top of the list. */
    public interface OnPullListener {
        void onPull();
    }

    private final OnPullListener listener;

    public RefreshHelper(RecyclerView recyclerView, OnPullListener listener) {
        this.listener = listener;
        recyclerView.addOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !recyclerView.canScrollVertically(-1)) {
            listener.onPull();
        }
    }
}
