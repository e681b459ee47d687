/*
 * Renders one promotion row and starts a purchase when it is tapped. bindViewHolder fills title
 * and description, picks an icon (a remote image with a local fallback), and styles the price
 * badge from the active and favorite flags. It also sets the tag by type and shows or hides the
 * divider. The click handler ignores active promos; otherwise it opens the card or the regular
 * purchase screen, chosen by isCardPayment, and then logs a promotion click. Each of the three
 * price helpers sets text, text color and background, so a recycled holder never keeps an earlier
 * promo's styling.
 */
package com.milalor.tigoshop.ui.lvi.store.promos;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.deeplink.model.AppLinkType;
import com.milalor.tigoshop.ui.store.purchase.PurchaseActivity;
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseRequest;
import com.milalor.tigoshop.ui.store.purchase.purchasewithcard.PurchaseWithCardActivity;
import com.milalor.tigoshop.util.Analytics;
import com.squareup.picasso.Picasso;

public class PromoLvi implements ListItem<PromoLvi.ViewHolder> {

    /**
     * Set only by hideDivider and never reset here; read at each bind.
     */
    private boolean dividerHidden = false;

    /**
     * Protected and non-final, so subclasses can read or reassign it; the bind and click code read
     * it on each call.
     */
    protected Promo promo;

    public PromoLvi(Promo promo) {
        this.promo = promo;
    }

    public void hideDivider() {
        dividerHidden = true;
    }

    @Override
    public void bindViewHolder(final ViewHolder viewHolder, final int position) {
        final Context context = viewHolder.itemView.getContext();

        viewHolder.titleText.setText(promo.getTitle());
        viewHolder.descriptionText.setText(promo.getDescription());
        int localImageId;
        // Favorite wins over subscription, so a promo flagged both shows the favorites icon. Only
        // promos with neither flag get the generic promo icon.
        if (promo.isFavorite()) localImageId = R.drawable.ic_favorites;
        else if (promo.isSubscription()) localImageId = R.drawable.ic_subscriptions;
        else localImageId = R.drawable.ic_promo;

        // Picasso is used only for a non-empty URL. The fallback icon shows while loading and
        // stays if loading fails. A null or "" URL cancels an earlier promo's load on this
        // recycled holder and sets the fallback directly.
        if (promo.getImageUrl() != null && !promo.getImageUrl().isEmpty()) {
            Picasso.with(context)
                .load(promo.getImageUrl())
                .placeholder(ContextCompat.getDrawable(context, localImageId))
                .error(ContextCompat.getDrawable(context, localImageId))
                .into(viewHolder.iconImage);
        } else {
            Picasso.with(context).cancelRequest(viewHolder.iconImage);
            viewHolder.iconImage.setImageDrawable(ContextCompat.getDrawable(context, localImageId));
        }

        // Order matters. For example, an active favorite promo gets the active text on a
        // transparent background rather than the purple highlight, because isActive is checked
        // first.
        if (promo.isActive()) {
            bindActivePrice(viewHolder, context);
        } else if (promo.isFavorite()) {
            bindHighlightedPrice(viewHolder, context, promo.getPrice());
        } else {
            bindDefaultPrice(viewHolder, context, promo.getPrice());
        }

        // There is no lend tag here; every type other than SUBSCRIPTION and TIGO_MONEY hides both
        // tag views.
        if (promo.getType() == Promo.PromoType.SUBSCRIPTION) {
            viewHolder.setTagText(context, R.string.product_subscription_tag);
            viewHolder.tagText.setTextColor(ContextCompat.getColor(context, R.color.tigo_blue));
        } else if (promo.getType() == Promo.PromoType.TIGO_MONEY) {
            viewHolder.setTagImage();
        } else {
            viewHolder.setNoTag();
        }

        viewHolder.divider.setVisibility(dividerHidden ? View.GONE : View.VISIBLE);

        viewHolder.promoItemLayout.setOnClickListener(v -> {
            // An already active promo cannot be purchased again
            if (promo.isActive()) return;
            // Card-payment promos open PurchaseWithCardActivity with the PROMO link type value,
            // and all others open PurchaseActivity. Both receive a new PurchaseRequest built from
            // this promo.
            if (promo.isCardPayment()) {
                final Intent intent = PurchaseWithCardActivity.createIntent(
                    viewHolder.itemView.getContext(),
                    new PurchaseRequest(promo),
                    AppLinkType.PROMO.getValue()
                );
                viewHolder.itemView.getContext().startActivity(intent);
            } else {
                final Intent purchaseIntent = PurchaseActivity.newIntent(
                    viewHolder.itemView.getContext(),
                    new PurchaseRequest(promo)
                );
                viewHolder.itemView.getContext().startActivity(purchaseIntent);
            }

            // Reached only after a purchase screen has been started, so taps on active promos are
            // never logged.
            Analytics.logPromotionClick(
                promo.getId(),
                promo.getImageUrl(),
                promo.getTitle(),
                "promo_list",
                promo.getCampaign()
            );
        });
    }

    public Promo getPromo() {
        return promo;
    }

    /**
     * Used when the promo is neither active nor favorite. It restores the button drawable that the
     * other two styles replace with a plain color.
     */
    private void bindDefaultPrice(final ViewHolder viewHolder,
                                  final Context context,
                                  final String price
    ) {
        viewHolder.priceText.setText(price);
        viewHolder.priceText.setTextColor(ContextCompat.getColor(context, R.color.tigo_blue_darker));
        viewHolder.priceText.setBackground(ContextCompat.getDrawable(context, R.drawable.button_light_blue));
    }

    /**
     * Shows a fixed string instead of the price. A transparent color clears the badge background.
     */
    private void bindActivePrice(final ViewHolder viewHolder, final Context context) {
        viewHolder.priceText.setText(context.getString(R.string.promo_active_subscription_price_text));
        viewHolder.priceText.setTextColor(ContextCompat.getColor(context, R.color.tigo_blue_darker));
        viewHolder.priceText.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Used for favorites that are not active. setBackgroundColor replaces the button drawable with
     * a flat purple until bindDefaultPrice sets the drawable again.
     */
    private void bindHighlightedPrice(final ViewHolder viewHolder,
                                      final Context context,
                                      final String price
    ) {
        viewHolder.priceText.setText(price);
        viewHolder.priceText.setTextColor(ContextCompat.getColor(context, R.color.white));
        viewHolder.priceText.setBackgroundColor(ContextCompat.getColor(context, R.color.purple_dark));
    }

    @Override
    public int getViewType() {
        // Fixed constant for this row type; the other items here use 210, 212 and 214.
        return 213;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.promo_item_layout)
        LinearLayout promoItemLayout;
        @BindView(R.id.promo_title)
        TextView titleText;
        @BindView(R.id.promo_description)
        TextView descriptionText;
        @BindView(R.id.promo_price)
        TextView priceText;
        @BindView(R.id.promo_tag_text)
        TextView tagText;
        @BindView(R.id.promo_tag_image)
        ImageView tagImage;
        @BindView(R.id.promo_icon)
        ImageView iconImage;
        @BindView(R.id.promo_item_divider)
        View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Inflates promo_lvi without attaching it, leaving attachment to RecyclerView; the
         * constructor then binds all eight views.
         */
        public static ViewHolder create(ViewGroup parent) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final View view = inflater.inflate(R.layout.promo_lvi, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Takes the context as a parameter instead of reading itemView. Like the other two tag
         * helpers, it hides whichever tag view is not used.
         */
        void setTagText(final Context context, int stringId) {
            tagText.setText(context.getString(stringId));
            tagText.setVisibility(View.VISIBLE);
            tagImage.setVisibility(View.GONE);
        }

        void setTagImage() {
            tagText.setVisibility(View.GONE);
            tagImage.setVisibility(View.VISIBLE);
        }

        void setNoTag() {
            tagText.setVisibility(View.GONE);
            tagImage.setVisibility(View.GONE);
        }

    }
}
