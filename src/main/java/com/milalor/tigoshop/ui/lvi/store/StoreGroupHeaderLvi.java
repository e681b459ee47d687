/*
 * Describes one colored section-header row in a RecyclerView list. It holds a title and a
 * background color, and bindViewHolder copies both onto the holder's single TextView. The nested
 * ViewHolder binds that view when constructed, so it needs a view inflated from the header layout,
 * which create supplies.
 */
package com.milalor.tigoshop.ui.lvi.store;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalor.tigoshop.App;
import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.py.R;

public class StoreGroupHeaderLvi implements ListItem<StoreGroupHeaderLvi.ViewHolder> {
    private int backgroundColor;

    private String title;

    public StoreGroupHeaderLvi(String title) {
        this.title = title;
        backgroundColor = App.getInstance().getResources().getColor(R.color.blue);
    }

    /**
     * Runs the one-argument constructor first, which resolves the default blue, and then
     * overwrites it. backgroundColor must be a resolved ARGB color, not a color resource id,
     * because it goes straight to setBackgroundColor.
     */
    public StoreGroupHeaderLvi(String title, int backgroundColor) {
        this(title);
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void bindViewHolder(final ViewHolder viewHolder, int position) {
        viewHolder.groupHeaderText.setText(title);
        viewHolder.groupHeaderText.setBackgroundColor(backgroundColor);
    }

    @Override
    public int getViewType() {
        return 210;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_group_header_text)
        TextView groupHeaderText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public static ViewHolder create(ViewGroup parent) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final View view = inflater.inflate(R.layout.store_group_header_lvi, parent, false);
            return new ViewHolder(view);
        }
    }
}
