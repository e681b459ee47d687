/*
 * Wires AddCardActivity to its layout: addCardView is looked up as an AddCardView, and the toolbar
 * back icon calls onToolBarBackPressed. unbind reverses both and fails if run twice.
 */
package com.milalor.tigoshop.ui.payment.addcard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalor.tigo.payment.ui.addCard.AddCardView;
import com.milalor.tigoshop.py.R;

public class AddCardActivity_ViewBinding implements Unbinder {
  private AddCardActivity target;

  private View backIconView;

  public AddCardActivity_ViewBinding(final AddCardActivity target, View source) {
    this.target = target;

    View view;
    target.addCardView = Utils.findRequiredViewAsType(source, R.id.add_card_view, "field 'addCardView'", AddCardView.class);
    view = Utils.findRequiredView(source, R.id.tbar_back_icon, "method 'onToolBarBackPressed'");
    backIconView = view;
    // Debounced, so a quick double tap does not run onBackPressed, with its analytics, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onToolBarBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    AddCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addCardView = null;

    // Removing the listener stops the icon from holding the activity after unbind.
    backIconView.setOnClickListener(null);
    backIconView = null;
  }
}
