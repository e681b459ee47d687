/*
 * Binds one favorite phone number into a list row, choosing what the row shows and which action it
 * offers from the number's status. The adapter creates the row through ViewHolder.create and then
 * calls bindViewHolder. That method writes the msisdn and the optional name, then takes one of two
 * paths. The ACTIVE path adds a remove action gated by a feature flag and a profile icon from the
 * image URL; the inactive path adds a dashed icon and an activate action. Both actions report to
 * the same OnFavoriteActionListener with the bound number, so the receiver must tell remove from
 * activate by the number's status.
 */
package com.milalor.tigoshop.ui.lvi.favorites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.favorites.model.FavoriteNumber;
import com.milalor.tigoshop.util.FeatureFlags;
import com.milalor.tigoshop.util.StringUtils;
import com.squareup.picasso.Picasso;

/**
 * LineItem to display a FavoriteNumber's information
 */
public class FavoriteNumberLvi implements ListItem<FavoriteNumberLvi.ViewHolder> {

    /**
     * The number this row renders; it is fixed at construction and read on every bind and by every
     * click.
     */
    private FavoriteNumber favoriteNumber;
    /**
     * May be null, in which case neither the remove label nor the activate label gets a click
     * listener.
     */
    private OnFavoriteActionListener listener;

    public FavoriteNumberLvi(FavoriteNumber favoriteNumber, OnFavoriteActionListener listener) {
        this.favoriteNumber = favoriteNumber;
        this.listener = listener;
    }

    public FavoriteNumber getFavoriteNumber() {
        return favoriteNumber;
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, int position) {
        Context context = viewHolder.itemView.getContext();

        viewHolder.msisdnText.setText(favoriteNumber.getMsisdn());

        // The name is set and shown only when it is present, and hidden otherwise (a reused row may
        // hold another's). The msisdn is always written.
        if (!StringUtils.isEmpty(favoriteNumber.getName())) {
            viewHolder.nameText.setVisibility(View.VISIBLE);
            viewHolder.nameText.setText(favoriteNumber.getName());
        } else {
            viewHolder.nameText.setVisibility(View.GONE);
        }

        // Only ACTIVE counts as active; every other status, including null, takes the else branch.
        if (favoriteNumber.getStatus() == FavoriteNumber.NumberStatus.ACTIVE) {
            bindRemoveAction(context, viewHolder);
            bindIcon(context, viewHolder);
        } else {
            // Any status other than ACTIVE gets the dashed icon and never loads the remote image
            // (a reused row's pending load is cancelled).
            Picasso.with(context).cancelRequest(viewHolder.iconImage);
            viewHolder.iconImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.circle_dashed_blue));

            viewHolder.statusText.setText(context.getString(R.string.favorite_number_status_activate));
            viewHolder.statusText.setVisibility(View.VISIBLE);

            if (listener != null) {
                viewHolder.statusText.setOnClickListener(v -> listener.onAction(favoriteNumber));
            }
        }
    }

    /**
     * A null or empty URL shows the profile drawable at once. Otherwise Picasso loads the URL and
     * shows that same drawable both while loading and if the load fails.
     */
    private void bindIcon(Context context, ViewHolder viewHolder) {
        if (favoriteNumber.getImageUrl() == null || favoriteNumber.getImageUrl().isEmpty()) {
            Picasso.with(context).cancelRequest(viewHolder.iconImage);
            viewHolder.iconImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_profile_blue));
        } else {
            Picasso.with(context)
                    .load(favoriteNumber.getImageUrl())
                    .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_profile_blue))
                    .error(ContextCompat.getDrawable(context, R.drawable.ic_profile_blue))
                    .into(viewHolder.iconImage);
        }
    }

    /**
     * With the remove flag off, the status label is hidden, so an active number offers no action
     * at all.
     */
    private void bindRemoveAction(Context context, ViewHolder viewHolder) {
        if (FeatureFlags.isRemoveAllowed()) {
            viewHolder.statusText.setText(context.getString(R.string.favorite_number_status_remove));
            viewHolder.statusText.setVisibility(View.VISIBLE);

            if (listener != null) {
                viewHolder.statusText.setOnClickListener(v -> listener.onAction(favoriteNumber));
            }
        } else {
            viewHolder.statusText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getViewType() {
        // Row kind for the adapter; it differs from the 100, 301 and 302 used by the other rows
        // here.
        return 400;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.favorite_number_icon) ImageView iconImage;
        @BindView(R.id.favorite_number_name) TextView nameText;
        @BindView(R.id.favorite_number_msisdn) TextView msisdnText;
        @BindView(R.id.favorite_number_status) TextView statusText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Inflates the row without attaching it to parent, leaving RecyclerView to add it.
         */
        public static ViewHolder create(ViewGroup parent) {
            View item = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.favorite_number_lvi, parent, false);

            return new ViewHolder(item);
        }
    }

    /**
     * Receives both the remove tap and the activate tap.
     */
    public interface OnFavoriteActionListener {
        void onAction(FavoriteNumber number);
    }
}
