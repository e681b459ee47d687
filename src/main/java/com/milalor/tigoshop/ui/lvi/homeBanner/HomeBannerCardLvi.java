/*
 * Renders one home-screen promotional banner into a list row and turns a tap on it into an
 * analytics event and, for the listed link types, a launch of the store screen. bindViewHolder
 * copies the texts and colors from the BannerItem and hides the description when it is empty. It
 * then loads or sets the image and installs or removes the click listener, depending on whether
 * the item has a link. The click handler calls trackClick before building the intent, so every tap
 * on a linked banner is logged even when no screen opens.
 */
package com.milalor.tigoshop.ui.lvi.homeBanner;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalor.tigoshop.App;
import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.store.StoreActivity;
import com.milalor.tigoshop.util.Analytics;
import com.milalor.tigoshop.util.StringUtils;
import com.squareup.picasso.Picasso;

public class HomeBannerCardLvi implements ListItem<HomeBannerCardLvi.ViewHolder> {

  private BannerItem item;

  public HomeBannerCardLvi(BannerItem item) {
    this.item = item;
  }

  @Override
  public void bindViewHolder(HomeBannerCardLvi.ViewHolder viewHolder, int position) {

    // The item's color getters feed setBackgroundColor and setTextColor directly, so they must
    // return packed color ints, not resource ids.
    viewHolder.homeBannerLayout.setBackgroundColor(item.getBackgroundColor());
    viewHolder.titleText.setText(item.getTitle());
    viewHolder.titleText.setTextColor(item.getTitleColor());

    if (StringUtils.isEmpty(item.getDescription())) {
      viewHolder.descriptionText.setVisibility(View.GONE);
    } else {
      viewHolder.descriptionText.setVisibility(View.VISIBLE);
      viewHolder.descriptionText.setText(item.getDescription());
      viewHolder.descriptionText.setTextColor(item.getDescriptionColor());
    }

    viewHolder.buttonText.setText(item.getButtonText());
    viewHolder.buttonText.setTextColor(item.getButtonTextColor());
    viewHolder.buttonText.setBackgroundColor(item.getButtonBackgroundColor());

    Context context = viewHolder.itemView.getContext();

    // Without an image URL the item's own placeholder drawable is used (a reused row's pending load
    // is cancelled). With one, a fixed promo drawable shows while the image loads.
    if (StringUtils.isEmpty(item.getImageUrl())) {
      Picasso.with(context).cancelRequest(viewHolder.image);
      viewHolder.image.setImageDrawable(ContextCompat.getDrawable(context, item.getPlaceholderRes()));
    } else {
      Picasso.with(context)
          .load(item.getImageUrl())
          .placeholder(R.drawable.ic_tab_promo)
          .into(viewHolder.image);
    }

    // Banners without a link get no click listener (a reused row's is dropped) and record no click.
    if (item.getLink() != null) {
      viewHolder.homeBannerLayout.setOnClickListener(v -> {

        // track home banner click
        trackClick();

        Intent intent = null;

        // Every listed type opens StoreActivity; a type not listed leaves intent null, so nothing
        // starts.
        switch (item.getLink().getType()) {
          case RECHARGE:
            intent = new Intent(App.getContext(), StoreActivity.class);
            break;
          case PROMO:
          case VOICE:
          case DATA:
            intent = new Intent(App.getContext(), StoreActivity.class);
            break;
        }

        if (intent != null) {
          // The whole link travels as an extra under APP_LINK_KEY, and the activity is started
          // from the row's own context.
          intent.putExtra("APP_LINK_KEY", item.getLink());
          viewHolder.itemView.getContext().startActivity(intent);
        }
      });
    } else {
      viewHolder.homeBannerLayout.setOnClickListener(null);
    }
  }

  /**
   * A null id or image URL becomes an empty string before logging, while title and campaign are
   * passed unchanged; the source label is always home_banner.
   */
  private void trackClick() {
    String imageUrl = "";
    if (item.getImageUrl() != null) {
      imageUrl = item.getImageUrl();
    }

    String id = "";
    if (item.getId() != null) {
      id = item.getId();
    }

    Analytics.logPromotionClick(id, imageUrl, item.getTitle(), "home_banner", item.getCampaign());
  }
  
  @Override public int getViewType() {
    // Row kind for the adapter, distinct from the 301, 302 and 400 used by the other rows here.
    return 100;
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.home_banner_layout) RelativeLayout homeBannerLayout;
    @BindView(R.id.home_banner_title) TextView titleText;
    @BindView(R.id.home_banner_description) TextView descriptionText;
    @BindView(R.id.home_banner_button) TextView buttonText;
    @BindView(R.id.home_banner_image) ImageView image;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    /**
     * Inflates the banner layout unattached so RecyclerView can add it itself.
     */
    public static HomeBannerCardLvi.ViewHolder create(ViewGroup parent) {
      View item = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.home_banner_lvi, parent, false);

      return new HomeBannerCardLvi.ViewHolder(item);
    }
  }
}
