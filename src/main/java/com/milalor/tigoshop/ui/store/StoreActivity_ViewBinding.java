/*
 * Wires StoreActivity's tab layout, balance text and tab container fields from the layout and
 * attaches a debounced click listener on the back icon that calls backPressed. The back icon has
 * no field on the activity; its view is kept only so unbind can detach the listener. unbind nulls
 * the fields it set and throws when called twice.
 */
package com.milalor.tigoshop.ui.store;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.milalor.tigoshop.py.R;

public class StoreActivity_ViewBinding implements Unbinder {
  private StoreActivity target;

  private View backIconView;

  public StoreActivity_ViewBinding(final StoreActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.store_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.storeTbarBalanceText = Utils.findRequiredViewAsType(source, R.id.store_tbar_balance, "field 'storeTbarBalanceText'", TextView.class);
    target.tabContainerLayout = Utils.findRequiredViewAsType(source, R.id.store_tab_container, "field 'tabContainerLayout'", LinearLayout.class);
    View view;
    // Bound only for the click handler, so the back icon view is never cast or assigned to the
    // activity.
    view = Utils.findRequiredView(source, R.id.store_tbar_back_icon, "method 'backPressed'");
    backIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backPressed();
      }
    });
  }

  @Override
  public void unbind() {
    StoreActivity target = this.target;
    // Clearing target first makes a repeated unbind fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.storeTbarBalanceText = null;
    target.tabContainerLayout = null;

    backIconView.setOnClickListener(null);
    backIconView = null;
  }
}
