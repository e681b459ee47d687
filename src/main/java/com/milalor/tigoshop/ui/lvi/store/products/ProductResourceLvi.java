/*
 * Shows one product resource as a row with a description and an icon. bindViewHolder copies the
 * resource's text into the holder and draws its icon resource there. The nested ViewHolder
 * inflates product_resource_lvi and binds the two views when constructed.
 */
package com.milalor.tigoshop.ui.lvi.store.products;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.store.products.model.ProductResource;

public class ProductResourceLvi implements ListItem<ProductResourceLvi.ViewHolder> {

    private ProductResource resource;

    public ProductResourceLvi(ProductResource resource) {
        this.resource = resource;
    }

    @Override
    public void bindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.descriptionText.setText(resource.getDescription());
        // getIconRes must return a valid drawable resource id; ContextCompat.getDrawable throws
        // Resources.NotFoundException for an unknown id such as 0.
        viewHolder.iconImage.setImageDrawable(ContextCompat.getDrawable(viewHolder.itemView.getContext(), resource.getIconRes()));
    }

    @Override
    public int getViewType() {
        // Fixed constant for this row type; the other items here use 210, 212 and 213.
        return 214;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.resource_description)
        TextView descriptionText;
        @BindView(R.id.resource_icon)
        ImageView iconImage;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public static ViewHolder create(ViewGroup parent) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final View view = inflater.inflate(R.layout.product_resource_lvi, parent, false);
            return new ViewHolder(view);
        }

    }
}
