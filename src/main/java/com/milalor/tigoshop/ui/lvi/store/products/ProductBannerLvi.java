/*
 * A list item that shows one banner's title and description in an inflated row and reports taps to
 * a Listener. A tap on the whole row reports a click, and a tap on the dismiss view reports a
 * dismissal with the row's current adapter position. ViewHolder.create inflates the row, and the
 * holder looks up its three views once.
 */
package com.milalor.tigoshop.ui.lvi.store.products;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.lvi.homeBanner.BannerItem;

/**
 * Banner row above a store list: a tap opens the banner's link, the close mark dismisses it.
 */
public class ProductBannerLvi implements ListItem<ProductBannerLvi.ViewHolder> {

    public interface Listener {
        void onBannerClick(BannerItem banner);

        void onBannerDismiss(int position, BannerItem banner);
    }

    private final BannerItem banner;
    private final Listener listener;

    public ProductBannerLvi(BannerItem banner, Listener listener) {
        this.banner = banner;
        this.listener = listener;
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.title.setText(banner.getTitle());
        viewHolder.description.setText(banner.getDescription());
        // Listeners are set on each bind and replace those of the banner this recycled holder
        // showed before.
        viewHolder.itemView.setOnClickListener(v -> listener.onBannerClick(banner));
        // The position is read at click time, so it follows rows moved since binding. It is
        // RecyclerView.NO_POSITION (-1) when the holder is no longer in the adapter.
        viewHolder.dismiss.setOnClickListener(
                v -> listener.onBannerDismiss(viewHolder.getAdapterPosition(), banner));
    }

    @Override
    public int getViewType() {
        return 215;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView description;
        final View dismiss;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.product_banner_title);
            description = itemView.findViewById(R.id.product_banner_description);
            dismiss = itemView.findViewById(R.id.product_banner_dismiss);
        }

        public static ViewHolder create(ViewGroup parent) {
            return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.product_banner_lvi, parent, false));
        }
    }
}
