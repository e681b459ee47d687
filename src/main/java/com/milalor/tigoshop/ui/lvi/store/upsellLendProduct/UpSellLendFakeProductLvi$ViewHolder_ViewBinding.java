/*
 * Connects a ViewHolder of the fake upsell lend product row to its layout: the constructor fills
 * itemLayout from the inflated view, and unbind clears it again.
 */
package com.milalor.tigoshop.ui.lvi.store.upsellLendProduct;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

public class UpSellLendFakeProductLvi$ViewHolder_ViewBinding implements Unbinder {
  private UpSellLendFakeProductLvi.ViewHolder target;

  public UpSellLendFakeProductLvi$ViewHolder_ViewBinding(UpSellLendFakeProductLvi.ViewHolder target,
      View source) {
    this.target = target;

    // Throws when the id is missing or the view is not a LinearLayout; the quoted text names the
    // field in that error.
    target.itemLayout = Utils.findRequiredViewAsType(source, R.id.upsell_lend_fake_product_layout, "field 'itemLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UpSellLendFakeProductLvi.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemLayout = null;
  }
}
