/*
 * Connects FavoritePlanActivity's annotated fields and back button click to the views of its
 * layout. The constructor looks up each view by id in the source view and assigns it to the
 * target's field. A required view that is missing or of the wrong type makes the lookup fail.
 * unbind clears those fields and the click listener, and it can run only once per binding.
 */
package com.milalor.tigoshop.ui.favorites;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalor.tigoshop.py.R;

public class FavoritePlanActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, so a null target marks the binding as already released.
   */
  private FavoritePlanActivity target;

  /**
   * Kept so unbind can detach the click listener it installed.
   */
  private View backIconView;

  public FavoritePlanActivity_ViewBinding(final FavoritePlanActivity target, View source) {
    this.target = target;

    View view;
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.favorite_plan_swipe_refresh_layout, "field 'mRefreshLayout'", SwipeRefreshLayout.class);
    target.mFavoritePlanName = Utils.findRequiredViewAsType(source, R.id.favorite_plan_name_text, "field 'mFavoritePlanName'", TextView.class);
    target.mFavoritePlanDetails = Utils.findRequiredViewAsType(source, R.id.favorite_plan_details_text, "field 'mFavoritePlanDetails'", TextView.class);
    target.mActiveNumbersText = Utils.findRequiredViewAsType(source, R.id.active_numbers_text, "field 'mActiveNumbersText'", TextView.class);
    target.mFavoriteNumbersRecyclerView = Utils.findRequiredViewAsType(source, R.id.favorite_numbers_recyclerView, "field 'mFavoriteNumbersRecyclerView'", RecyclerView.class);
    target.mPriceTitle = Utils.findRequiredViewAsType(source, R.id.favorite_plan_price_title, "field 'mPriceTitle'", TextView.class);
    target.mPriceText = Utils.findRequiredViewAsType(source, R.id.favorite_plan_price_text, "field 'mPriceText'", TextView.class);
    target.mRenewalPeriodTitle = Utils.findRequiredViewAsType(source, R.id.favorite_plan_renewal_period_title, "field 'mRenewalPeriodTitle'", TextView.class);
    target.mRenewalPeriodText = Utils.findRequiredViewAsType(source, R.id.favorite_plan_renewal_period_text, "field 'mRenewalPeriodText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tbar_back_icon, "method 'onToolBarBackPressed'");
    backIconView = view;
    // The debouncing listener ignores repeated taps in quick succession, so one press leads to one
    // back navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onToolBarBackPressed();
      }
    });
  }

  @Override
  public void unbind() {
    FavoritePlanActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mFavoritePlanName = null;
    target.mFavoritePlanDetails = null;
    target.mActiveNumbersText = null;
    target.mFavoriteNumbersRecyclerView = null;
    target.mPriceTitle = null;
    target.mPriceText = null;
    target.mRenewalPeriodTitle = null;
    target.mRenewalPeriodText = null;

    backIconView.setOnClickListener(null);
    backIconView = null;
  }
}
