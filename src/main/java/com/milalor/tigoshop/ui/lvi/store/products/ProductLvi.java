/*
 * Renders one product row and handles taps on it. bindViewHolder fills name, expiration and price,
 * styles the price badge and tag by product type, shows or hides the divider, and installs a click
 * handler on the row. A tap first notifies the optional ClickListener and then logs an analytics
 * event. The event is a banner promotion when the product has a banner id and a product click
 * otherwise. hideDivider changes state read at bind time, and setClickListener changes state read
 * at click time.
 */
package com.milalor.tigoshop.ui.lvi.store.products;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.util.Analytics;
import com.milalor.tigoshop.util.DeviceInfo;

public class ProductLvi implements ListItem<ProductLvi.ViewHolder> {

    /**
     * Optional. It is read when the row is tapped, not when it is bound, so setting it after
     * binding still takes effect; if it is null, taps only log analytics.
     */
    private ClickListener listener;

    public interface ClickListener {
        void onClick(int position, Product product);
    }

    private Product product;
    private boolean dividerHidden = false;

    public ProductLvi(Product product) {
        this.product = product;
    }

    public Product getProduct() {
        return product;
    }

    /**
     * One-way switch: nothing here clears dividerHidden, and it takes effect only on the next
     * bindViewHolder call.
     */
    public void hideDivider() {
        dividerHidden = true;
    }

    @Override
    public void bindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.nameText.setText(product.getName());
        viewHolder.expirationText.setText(product.getExpiration());
        viewHolder.priceText.setText(product.getPrice());
        // Both branches set the text color and the background, so a recycled holder never keeps a
        // LEND product's pink styling when it shows another type.
        if (product.getType() == Product.ProductType.LEND) {
            viewHolder.priceText.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.white));
            viewHolder.priceText.setBackground(ContextCompat.getDrawable(viewHolder.itemView.getContext(), R.drawable.button_light_pink));
        } else {
            viewHolder.priceText.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.tigo_blue_darker));
            viewHolder.priceText.setBackground(ContextCompat.getDrawable(viewHolder.itemView.getContext(), R.drawable.button_light_blue));
        }

        // Each branch leaves exactly one tag state; the helpers also hide the unused tag view. For
        // example, a LEND product shows the lend text in rosy pink, while any type not matched
        // here hides both tag views.
        if (product.getType() == Product.ProductType.SUBSCRIPTION) {
            viewHolder.setTagText(R.string.product_subscription_tag);
            viewHolder.tagText.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.tigo_blue));
        } else if (product.getType() == Product.ProductType.LEND) {
            viewHolder.setTagText(R.string.product_lend_tag);
            viewHolder.tagText.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(), R.color.rosy_pink));
        } else if (product.getType() == Product.ProductType.TIGO_MONEY) {
            viewHolder.setTagImage();
        } else {
            viewHolder.setNoTag();
        }

        viewHolder.divider.setVisibility(dividerHidden ? View.GONE : View.VISIBLE);

        // The lambda captures the position passed to this bind, so a tap reports that index until
        // the row is bound again.
        viewHolder.productItemLayout.setOnClickListener(view -> {
            if (listener != null) {
                listener.onClick(position, product);
            }
            // Logging runs after the listener and whether or not a listener is set.
            onItemClicked(position);
        });
    }

    public void setClickListener(ClickListener listener) {
        this.listener = listener;
    }

    private void onItemClicked(int position) {
        // Any non-null banner id, even an empty one, selects the promotion event. Otherwise the
        // product fields are logged together with the device info and the list position.
        if (product.getBannerId() != null) {
            Analytics.logPromotionClick(
                product.getBannerId(),
                "",
                product.getBannerName(),
                "products_banner",
                product.getBannerCampaign()
            );
        } else {
            Analytics.logProductClick(
                product.getId(),
                product.getCode(),
                product.getName(),
                product.getCategory(),
                product.getAmount(),
                DeviceInfo.getInfo(),
                position,
                true
            );
        }
    }

    @Override
    public int getViewType() {
        return 212;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_item_layout)
        LinearLayout productItemLayout;
        @BindView(R.id.product_name)
        TextView nameText;
        @BindView(R.id.product_expiration)
        TextView expirationText;
        @BindView(R.id.product_price)
        TextView priceText;
        @BindView(R.id.product_tag_text)
        TextView tagText;
        @BindView(R.id.product_tag_image)
        ImageView tagImage;
        @BindView(R.id.product_item_divider)
        View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Inflates product_lvi without attaching it to the parent; RecyclerView attaches rows
         * itself.
         */
        public static ViewHolder create(ViewGroup viewGroup) {
            final LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
            final View view = inflater.inflate(R.layout.product_lvi, viewGroup, false);
            return new ViewHolder(view);
        }

        /**
         * Shows the string tag and hides the image tag, so at most one tag view is visible.
         */
        void setTagText(int stringId) {
            tagText.setText(itemView.getContext().getString(stringId));
            tagText.setVisibility(View.VISIBLE);
            tagImage.setVisibility(View.GONE);
        }

        void setTagImage() {
            tagText.setVisibility(View.GONE);
            tagImage.setVisibility(View.VISIBLE);
        }

        void setNoTag() {
            tagText.setVisibility(View.GONE);
            tagImage.setVisibility(View.GONE);
        }
    }
}
