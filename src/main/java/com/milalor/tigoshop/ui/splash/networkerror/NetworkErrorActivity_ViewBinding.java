/*
 * Wires NetworkErrorActivity's six view fields from the inflated layout and attaches debounced
 * click listeners to the two help texts and the retry text, each forwarding to the matching
 * activity method. The three clickable views are kept in fields only so unbind can detach their
 * listeners. unbind nulls every field it set and throws if called a second time.
 */
package com.milalor.tigoshop.ui.splash.networkerror;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

public class NetworkErrorActivity_ViewBinding implements Unbinder {
  private NetworkErrorActivity target;

  private View subDescription1View;
  private View subDescription2View;
  private View retryButtonView;

  public NetworkErrorActivity_ViewBinding(final NetworkErrorActivity target, View source) {
    this.target = target;

    // A missing view or one of the wrong type fails here, with the quoted field name in the error
    // message, rather than leaving a null field.
    target.description = Utils.findRequiredViewAsType(source, R.id.error_description1, "field 'description'", TextView.class);
    View view;
    // The view is looked up once and then used twice: cast into the field and given the click
    // listener.
    view = Utils.findRequiredView(source, R.id.error_description2, "field 'subDescription1' and method 'displayAlertToCheckConfig'");
    target.subDescription1 = Utils.castView(view, R.id.error_description2, "field 'subDescription1'", TextView.class);
    // Kept only so unbind can clear the listener on this exact view.
    subDescription1View = view;
    // DebouncingOnClickListener ignores a further click that arrives before the current one has
    // been handled, so fast double taps run displayAlertToCheckConfig once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.displayAlertToCheckConfig();
      }
    });
    view = Utils.findRequiredView(source, R.id.error_description3, "field 'subDescription2' and method 'displayAlertToFirstTimeUser'");
    target.subDescription2 = Utils.castView(view, R.id.error_description3, "field 'subDescription2'", TextView.class);
    subDescription2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.displayAlertToFirstTimeUser();
      }
    });
    target.heading = Utils.findRequiredViewAsType(source, R.id.error_text, "field 'heading'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading_pbar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.network_error_next_text, "field 'retryButton' and method 'retryButtonClicked'");
    target.retryButton = Utils.castView(view, R.id.network_error_next_text, "field 'retryButton'", TextView.class);
    retryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NetworkErrorActivity target = this.target;
    // Clearing target first makes a second unbind fail fast instead of touching nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.description = null;
    target.subDescription1 = null;
    target.subDescription2 = null;
    target.heading = null;
    target.progressBar = null;
    target.retryButton = null;

    // Detaching the listeners drops their references to the activity, which each anonymous
    // listener holds through target.
    subDescription1View.setOnClickListener(null);
    subDescription1View = null;
    subDescription2View.setOnClickListener(null);
    subDescription2View = null;
    retryButtonView.setOnClickListener(null);
    retryButtonView = null;
  }
}
