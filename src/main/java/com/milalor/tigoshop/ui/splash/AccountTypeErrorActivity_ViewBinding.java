/*
 * Wires AccountTypeErrorActivity to its layout. Four views are looked up from the root view, two
 * of them get click listeners calling next and closeClicked, and unbind reverses all of it. The
 * listeners are ButterKnife debouncing listeners, which ignore rapid repeat taps.
 */
package com.milalor.tigoshop.ui.splash;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

public class AccountTypeErrorActivity_ViewBinding implements Unbinder {
  private AccountTypeErrorActivity target;

  /**
   * Kept only so unbind can remove the listeners.
   */
  private View viewNextText;

  private View viewCloseImage;

  public AccountTypeErrorActivity_ViewBinding(final AccountTypeErrorActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleText = Utils.findRequiredViewAsType(source, R.id.account_type_error_title_text, "field 'mTitleText'", TextView.class);
    target.mDescText = Utils.findRequiredViewAsType(source, R.id.account_type_error_desc_text, "field 'mDescText'", TextView.class);
    target.mAppImage = Utils.findRequiredViewAsType(source, R.id.account_type_error_app_logo, "field 'mAppImage'", ImageView.class);
    // The next text is both a bound field and a click target, so it is found once and then cast; a
    // missing id throws with this description in the message.
    view = Utils.findRequiredView(source, R.id.account_type_error_next_text, "field 'mNextText' and method 'next'");
    target.mNextText = Utils.castView(view, R.id.account_type_error_next_text, "field 'mNextText'", TextView.class);
    viewNextText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.next();
      }
    });
    view = Utils.findRequiredView(source, R.id.account_type_error_close_image, "method 'closeClicked'");
    viewCloseImage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AccountTypeErrorActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleText = null;
    target.mDescText = null;
    target.mAppImage = null;
    target.mNextText = null;

    viewNextText.setOnClickListener(null);
    viewNextText = null;
    viewCloseImage.setOnClickListener(null);
    viewCloseImage = null;
  }
}
