/*
 * Fills a promo row about saving a credit card, in one of two looks chosen by the model's login
 * flag. One is a red alert asking the named user to log in, with an action button wired to the
 * model's own login listener. The other is a green confirmation naming the saved card, with the
 * button hidden. The dismiss image is wired on every bind and reports to the PromoDismissListener.
 */
package com.milalor.tigoshop.ui.lvi.profile.cardmanagement;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.py.R;

/**
 * LineItem which promotes saving a credit card, either asking to log in or confirming success.
 */
public class SaveCreditCardPromoLvi implements ListItem<SaveCreditCardPromoLvi.ViewHolder> {

    private SaveCreditCardPromoModel promo;
    private PromoDismissListener listener;

    public SaveCreditCardPromoLvi(SaveCreditCardPromoModel item, PromoDismissListener listener) {
        this.promo = item;
        this.listener = listener;
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, int position) {

        Resources resources = viewHolder.itemView.getContext().getResources();

        // The listener is checked at tap time, so a null one makes the dismiss tap do nothing.
        viewHolder.dismiss.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDismiss();
            }
        });

        if (promo.isLoginRequired()) {
            viewHolder.background.setBackgroundColor(resources.getColor(R.color.error_red));
            viewHolder.icon.setImageResource(R.drawable.ic_alert_white);
            // The user name is formatted into the title string; the success branch does the same
            // with the card label.
            viewHolder.title.setText(resources.getString(
                    R.string.save_credit_card_promo_log_in_title, promo.getUserName()));

            // The login tap is handled by whatever listener the model carries, not by this row.
            viewHolder.actionButton.setOnClickListener(promo.getLoginClickListener());
            viewHolder.actionButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.background.setBackgroundColor(resources.getColor(R.color.green));
            viewHolder.icon.setImageResource(R.drawable.ic_circle_check_white);
            viewHolder.title.setText(resources.getString(
                    R.string.save_credit_card_promo_success_title, promo.getCardLabel()));

            viewHolder.actionButton.setVisibility(View.GONE);
        }
    }

    @Override
    public int getViewType() {
        // Row kind for the adapter, one below the 302 of the card management row.
        return 301;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.promo_background) View background;
        @BindView(R.id.promo_icon) ImageView icon;
        @BindView(R.id.promo_title) TextView title;
        @BindView(R.id.promo_action_button) TextView actionButton;
        @BindView(R.id.promo_dismiss) ImageView dismiss;

        /**
         * Private, so instances come only from create, which inflates the layout unattached.
         */
        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public static ViewHolder create(ViewGroup parent) {
            View item = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.profile_lvi_save_credit_card_promo, parent, false);

            return new ViewHolder(item);
        }
    }

    public interface PromoDismissListener {
        void onDismiss();
    }
}
