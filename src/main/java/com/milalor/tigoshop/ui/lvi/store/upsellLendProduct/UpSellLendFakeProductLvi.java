/*
 * A list row that only forwards taps on its layout to a listener given at construction.
 * ViewHolder.create inflates the row and binds itemLayout. bindViewHolder then attaches the stored
 * listener and ignores position, since every row of this kind is the same.
 */
package com.milalor.tigoshop.ui.lvi.store.upsellLendProduct;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.py.R;

public class UpSellLendFakeProductLvi implements ListItem<UpSellLendFakeProductLvi.ViewHolder> {
    private View.OnClickListener clickListener;

    public UpSellLendFakeProductLvi(View.OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    @Override
    public int getViewType() {
        return 216;
    }

    @Override
    public void bindViewHolder(UpSellLendFakeProductLvi.ViewHolder viewHolder, int position) {
        // Set on every bind rather than in the holder, so a recycled holder always carries this
        // item's listener.
        viewHolder.itemLayout.setOnClickListener(clickListener);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.upsell_lend_fake_product_layout)
        LinearLayout itemLayout;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public static UpSellLendFakeProductLvi.ViewHolder create(ViewGroup parent) {
            // attachToRoot is false because the RecyclerView adds the view itself; the parent is
            // still passed so the layout params resolve against it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.upsell_lend_product_fake_lvi, parent, false);
            return new UpSellLendFakeProductLvi.ViewHolder(view);
        }
    }
}
