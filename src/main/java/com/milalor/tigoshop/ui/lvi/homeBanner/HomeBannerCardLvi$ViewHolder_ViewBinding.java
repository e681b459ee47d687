/*
 * Wires the five views of a HomeBannerCardLvi.ViewHolder to its fields and clears them again;
 * these include the RelativeLayout that serves as the banner's clickable background. Each view is
 * found by id under the source view and cast to the field's type, so a missing id or a mismatched
 * view type fails when the binding is built. unbind nulls the same five fields and throws if
 * called twice.
 */
package com.milalor.tigoshop.ui.lvi.homeBanner;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

public class HomeBannerCardLvi$ViewHolder_ViewBinding implements Unbinder {
  private HomeBannerCardLvi.ViewHolder target;

  public HomeBannerCardLvi$ViewHolder_ViewBinding(HomeBannerCardLvi.ViewHolder target,
      View source) {
    this.target = target;

    target.homeBannerLayout = Utils.findRequiredViewAsType(source, R.id.home_banner_layout, "field 'homeBannerLayout'", RelativeLayout.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.home_banner_title, "field 'titleText'", TextView.class);
    target.descriptionText = Utils.findRequiredViewAsType(source, R.id.home_banner_description, "field 'descriptionText'", TextView.class);
    target.buttonText = Utils.findRequiredViewAsType(source, R.id.home_banner_button, "field 'buttonText'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.home_banner_image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    HomeBannerCardLvi.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeBannerLayout = null;
    target.titleText = null;
    target.descriptionText = null;
    target.buttonText = null;
    target.image = null;
  }
}
