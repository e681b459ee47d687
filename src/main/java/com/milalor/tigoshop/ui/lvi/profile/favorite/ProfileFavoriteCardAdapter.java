/*
 * Shows a list of FavoriteCard entries as rows inside the profile favorites card and routes row
 * taps by each card's status. onCreateViewHolder inflates a row, ViewHolder binds its views, and
 * onBindViewHolder fills the texts and sets the click handler. The item list is supplied by the
 * owner and swapped through setItems.
 */
package com.milalor.tigoshop.ui.lvi.profile.favorite;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.deeplink.model.AppLink;
import com.milalor.tigoshop.ui.deeplink.model.AppLinkType;
import com.milalor.tigoshop.ui.favorites.FavoritePlanActivity;
import com.milalor.tigoshop.ui.store.StoreActivity;
import com.milalor.tigoshop.util.Analytics;

import java.util.List;

public class ProfileFavoriteCardAdapter extends RecyclerView.Adapter<ProfileFavoriteCardAdapter.ViewHolder> {

  /**
   * The list is held by reference, not copied, so it must not be null, because getItemCount calls
   * size() on it.
   */
  private List<FavoriteCard> items;

  protected ProfileFavoriteCardAdapter(List<FavoriteCard> items) {
    this.items = items;
  }

  /**
   * notifyDataSetChanged redraws every row, since no diff between the old and new lists is
   * computed.
   */
  protected void setItems(List<FavoriteCard> items) {
    this.items = items;
    notifyDataSetChanged();
  }

  @Override public int getItemCount() {
    return items.size();
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.profile_favorite_item_lvi, parent, false);

    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    FavoriteCard favoriteCard = items.get(position);

    bindText(holder.title, favoriteCard.getTitle());
    bindText(holder.subTitle, favoriteCard.getSubTitle());
    bindText(holder.linkText, favoriteCard.getLinkText());

    // The listener captures this position's card, so a recycled row gets a fresh listener on each
    // bind.
    holder.itemLayout.setOnClickListener(view -> {
      // Status is compared ignoring case, so "Unavailable" and "UNAVAILABLE" both open the store
      // on the promo link instead of the plan screen.
      if (favoriteCard.getStatus().equalsIgnoreCase("unavailable")) {
        Analytics.trackClick();
        Intent intent = new Intent(holder.itemView.getContext(), StoreActivity.class);
        intent.putExtra("APP_LINK_KEY", new AppLink(AppLinkType.PROMO));
        holder.itemView.getContext().startActivity(intent);
      } else if (!favoriteCard.getStatus().equalsIgnoreCase("pending")) {
        holder.itemView.getContext().startActivity(FavoritePlanActivity.newIntent(
            holder.itemView.getContext(), favoriteCard.getPlan()));
      }
    });
  }

  /**
   * Null and empty strings count alike for TextUtils.isEmpty.
   */
  private void bindText(TextView view, String text) {
    if (!TextUtils.isEmpty(text)) {
      view.setText(text);
      view.setVisibility(View.VISIBLE);
    } else {
      // INVISIBLE rather than GONE keeps the row height and alignment the same whether or not a
      // text is present. The old text is left in place but hidden.
      view.setVisibility(View.INVISIBLE);
    }
  }

  protected class ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.profile_favorite_plan_layout) RelativeLayout itemLayout;
    @BindView(R.id.profile_item_title) TextView title;
    @BindView(R.id.profile_item_sub_title) TextView subTitle;
    @BindView(R.id.profile_link_text) TextView linkText;
    @BindView(R.id.profile_item_divider) View divider;
    @BindView(R.id.profile_item_icon) ImageView icon;

    public ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
