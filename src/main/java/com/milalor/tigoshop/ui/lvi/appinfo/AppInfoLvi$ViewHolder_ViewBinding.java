/*
 * Wires the two text views of an AppInfoLvi holder from its inflated row view and clears them on
 * unbind. The constructor does every lookup at once, and ButterKnife fails at that point if the
 * layout lacks either id.
 */
package com.milalor.tigoshop.ui.lvi.appinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

public class AppInfoLvi$ViewHolder_ViewBinding implements Unbinder {
  private AppInfoLvi.ViewHolder target;

  public AppInfoLvi$ViewHolder_ViewBinding(AppInfoLvi.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.app_info_title, "field 'title'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.app_info_value, "field 'value'", TextView.class);
  }

  @Override
  public void unbind() {
    AppInfoLvi.ViewHolder target = this.target;
    // target is nulled on the first unbind, so any second call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.value = null;
  }
}
