/*
 * Wires SplashActivity to its layout. Five views are looked up from the root view and assigned to
 * the activity's fields, and only the login button gets a debounced click listener calling
 * validateAndStartTigoIdAuth. unbind clears the fields and detaches that listener.
 */
package com.milalor.tigoshop.ui.splash;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  private View viewLoginButton;

  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.mSplashRelativeLayout = Utils.findRequiredViewAsType(source, R.id.splashRelativeLayout, "field 'mSplashRelativeLayout'", RelativeLayout.class);
    target.mLoading = Utils.findRequiredViewAsType(source, R.id.login_loading_pbar, "field 'mLoading'", ProgressBar.class);
    // Looked up once and cast because the button is both a field and the click target; a missing
    // id throws with this description in the message.
    view = Utils.findRequiredView(source, R.id.splash_login_button, "field 'mLoginButton' and method 'validateAndStartTigoIdAuth'");
    target.mLoginButton = Utils.castView(view, R.id.splash_login_button, "field 'mLoginButton'", TextView.class);
    viewLoginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.validateAndStartTigoIdAuth();
      }
    });
    target.tigoIdWebView = Utils.findRequiredViewAsType(source, R.id.tigo_id_web_view, "field 'tigoIdWebView'", WebView.class);
    target.appIcon = Utils.findRequiredViewAsType(source, R.id.shop_logo_image, "field 'appIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // Calling unbind twice throws because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSplashRelativeLayout = null;
    target.mLoading = null;
    target.mLoginButton = null;
    target.tigoIdWebView = null;
    target.appIcon = null;

    // Removing the listener drops its reference to the activity along with the cleared fields.
    viewLoginButton.setOnClickListener(null);
    viewLoginButton = null;
  }
}
