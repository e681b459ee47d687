/*
 * Binds PaymentEditorActivity's views by id. The constructor fills the toolbar title and list
 * fields and puts a click listener on the back icon, and unbind clears those fields and the
 * listener.
 */
package com.milalor.tigoshop.ui.payment.editor;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

public class PaymentEditorActivity_ViewBinding implements Unbinder {
  private PaymentEditorActivity target;

  private View backIconView;

  public PaymentEditorActivity_ViewBinding(final PaymentEditorActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or has another type, and the quoted text names the
    // field or method in that error.
    target.mToolbarTitle = Utils.findRequiredViewAsType(source, R.id.payment_editor_toolbar, "field 'mToolbarTitle'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tbar_back_icon, "method 'onToolBarBackPressed'");
    backIconView = view;
    view.setOnClickListener(new ToolbarBackListener(this, target));
  }

  @Override
  public void unbind() {
    PaymentEditorActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarTitle = null;
    target.mListView = null;

    // Removing the listener leaves the back icon without a reference to this binding.
    backIconView.setOnClickListener(null);
    backIconView = null;
  }
}
