/*
 * Fills UpdateAppActivity's four view fields from the given root view. findRequiredViewAsType
 * fails if an id is missing or has the wrong type. unbind nulls the fields again.
 */
package com.milalor.tigoshop.ui.updateApp;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

public class UpdateAppActivity_ViewBinding implements Unbinder {
  private UpdateAppActivity target;

  public UpdateAppActivity_ViewBinding(UpdateAppActivity target, View source) {
    this.target = target;

    target.mCancelImage = Utils.findRequiredViewAsType(source, R.id.cancel_update_image, "field 'mCancelImage'", ImageView.class);
    target.mUpdateButton = Utils.findRequiredViewAsType(source, R.id.update_Button, "field 'mUpdateButton'", TextView.class);
    target.mCancelButton = Utils.findRequiredViewAsType(source, R.id.cancel_Button, "field 'mCancelButton'", TextView.class);
    target.mUpdateAppDescText = Utils.findRequiredViewAsType(source, R.id.update_app_desc, "field 'mUpdateAppDescText'", TextView.class);
  }

  @Override
  public void unbind() {
    UpdateAppActivity target = this.target;
    // Unbinding is one-shot: the first call nulls target, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCancelImage = null;
    target.mUpdateButton = null;
    target.mCancelButton = null;
    target.mUpdateAppDescText = null;
  }
}
