/*
 * Connects a ProductLvi.ViewHolder to its inflated row. The constructor looks up seven views by id
 * in the source view and assigns them to the holder's fields, and unbind nulls them all. The
 * target is cleared before the fields, so a repeated unbind throws instead of running twice.
 */
package com.milalor.tigoshop.ui.lvi.store.products;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

public class ProductLvi$ViewHolder_ViewBinding implements Unbinder {
    private ProductLvi.ViewHolder target;

    public ProductLvi$ViewHolder_ViewBinding(ProductLvi.ViewHolder target, View source) {
        this.target = target;

        // Each typed lookup fails with an exception naming the quoted field if the id is missing
        // from the layout or the view has another class.
        target.productItemLayout = Utils.findRequiredViewAsType(source, R.id.product_item_layout, "field 'productItemLayout'", LinearLayout.class);
        target.nameText = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'nameText'", TextView.class);
        target.expirationText = Utils.findRequiredViewAsType(source, R.id.product_expiration, "field 'expirationText'", TextView.class);
        target.priceText = Utils.findRequiredViewAsType(source, R.id.product_price, "field 'priceText'", TextView.class);
        target.tagText = Utils.findRequiredViewAsType(source, R.id.product_tag_text, "field 'tagText'", TextView.class);
        target.tagImage = Utils.findRequiredViewAsType(source, R.id.product_tag_image, "field 'tagImage'", ImageView.class);
        // The divider lookup has no type check because the holder field is a plain View, so any
        // view with that id is accepted.
        target.divider = Utils.findRequiredView(source, R.id.product_item_divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        ProductLvi.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.productItemLayout = null;
        target.nameText = null;
        target.expirationText = null;
        target.priceText = null;
        target.tagText = null;
        target.tagImage = null;
        target.divider = null;
    }
}
