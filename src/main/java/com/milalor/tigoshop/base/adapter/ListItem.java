package com.milalor.tigoshop.base.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One row of a {@link CardAdapter} list: binds its data into the holder that the adapter creates for
 * its view type.
 */
public interface ListItem<VH extends RecyclerView.ViewHolder> {

    void bindViewHolder(VH viewHolder, int position);

    int getViewType();
}
