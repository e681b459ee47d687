/*
 * Wires MaintenanceActivity to its layout: the constructor fills mMaintenanceLayout and routes
 * taps on the retry text to checkMaintenanceModeStatus. It keeps that view so unbind can detach
 * the listener.
 */
package com.milalor.tigoshop.ui.maintenance;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

public class MaintenanceActivity_ViewBinding implements Unbinder {
  private MaintenanceActivity target;

  private View retryView;

  public MaintenanceActivity_ViewBinding(final MaintenanceActivity target, View source) {
    this.target = target;

    View view;
    target.mMaintenanceLayout = Utils.findRequiredViewAsType(source, R.id.maintenance_view, "field 'mMaintenanceLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.maintenance_retry_text, "method 'checkMaintenanceModeStatus'");
    retryView = view;
    // Debouncing drops a second tap that comes before clicks are re-enabled after the first, so a
    // double tap runs one status check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.checkMaintenanceModeStatus();
      }
    });
  }

  @Override
  public void unbind() {
    MaintenanceActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMaintenanceLayout = null;

    retryView.setOnClickListener(null);
    retryView = null;
  }
}
