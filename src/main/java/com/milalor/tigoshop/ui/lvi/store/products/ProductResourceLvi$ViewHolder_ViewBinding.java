/*
 * Connects a ProductResourceLvi.ViewHolder to its inflated row. The constructor finds the
 * description TextView and the icon ImageView by id and stores them in the holder. unbind clears
 * the target before nulling them, so a second unbind throws IllegalStateException.
 */
package com.milalor.tigoshop.ui.lvi.store.products;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

public class ProductResourceLvi$ViewHolder_ViewBinding implements Unbinder {
    private ProductResourceLvi.ViewHolder target;

    public ProductResourceLvi$ViewHolder_ViewBinding(ProductResourceLvi.ViewHolder target, View source) {
        this.target = target;

        // Fails with an exception naming the quoted field if the id is missing or the view has the
        // wrong class.
        target.descriptionText = Utils.findRequiredViewAsType(source, R.id.resource_description, "field 'descriptionText'", TextView.class);
        target.iconImage = Utils.findRequiredViewAsType(source, R.id.resource_icon, "field 'iconImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        ProductResourceLvi.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.descriptionText = null;
        target.iconImage = null;
    }
}
