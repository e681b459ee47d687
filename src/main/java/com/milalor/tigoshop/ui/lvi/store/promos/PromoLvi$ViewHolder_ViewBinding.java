/*
 * Connects a PromoLvi.ViewHolder to its inflated row. The constructor finds eight views by id in
 * the source view and assigns them to the holder's fields, and unbind nulls every one. Clearing
 * the target first makes a repeated unbind throw IllegalStateException instead of running twice.
 */
package com.milalor.tigoshop.ui.lvi.store.promos;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

public class PromoLvi$ViewHolder_ViewBinding implements Unbinder {
    private PromoLvi.ViewHolder target;

    public PromoLvi$ViewHolder_ViewBinding(PromoLvi.ViewHolder target, View source) {
        this.target = target;

        // Each typed lookup fails with an exception naming the quoted field when the id is missing
        // from the layout or the view is not of the requested class.
        target.promoItemLayout = Utils.findRequiredViewAsType(source, R.id.promo_item_layout, "field 'promoItemLayout'", LinearLayout.class);
        target.iconImage = Utils.findRequiredViewAsType(source, R.id.promo_icon, "field 'iconImage'", ImageView.class);
        target.titleText = Utils.findRequiredViewAsType(source, R.id.promo_title, "field 'titleText'", TextView.class);
        target.descriptionText = Utils.findRequiredViewAsType(source, R.id.promo_description, "field 'descriptionText'", TextView.class);
        target.priceText = Utils.findRequiredViewAsType(source, R.id.promo_price, "field 'priceText'", TextView.class);
        target.tagText = Utils.findRequiredViewAsType(source, R.id.promo_tag_text, "field 'tagText'", TextView.class);
        target.tagImage = Utils.findRequiredViewAsType(source, R.id.promo_tag_image, "field 'tagImage'", ImageView.class);
        // The divider field is a plain View, so its lookup checks only that the id exists.
        target.divider = Utils.findRequiredView(source, R.id.promo_item_divider, "field 'divider'");
    }

    @Override
    public void unbind() {
        PromoLvi.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.promoItemLayout = null;
        target.iconImage = null;
        target.titleText = null;
        target.descriptionText = null;
        target.priceText = null;
        target.tagText = null;
        target.tagImage = null;
        target.divider = null;
    }
}
