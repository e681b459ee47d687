/*
 * Shows a list of saved cards in a RecyclerView, one inflated row per card with its number, its
 * expiry and an action button. onCreateViewHolder inflates the row and binds the holder's
 * annotated fields. onBindViewHolder fills those fields from the card at the position, and a tap
 * on the button hands that card to the ActionListener given at construction.
 */
package com.milalor.tigoshop.ui.lvi.profile.cardmanagement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalor.tigoshop.data.model.api.CreditCard;
import com.milalor.tigoshop.py.R;

import java.util.List;

/**
 * Rows of saved cards (number and expiry) each with an action button.
 */
public class CreditCardInfoAdapter extends RecyclerView.Adapter<CreditCardInfoAdapter.ViewHolder> {

    public interface ActionListener {
        void onAction(CreditCard card);
    }

    /**
     * The adapter holds this list by reference and reads it on every count and bind, so changes to
     * it show only once the adapter is notified.
     */
    private final List<CreditCard> cards;
    private final ActionListener listener;

    public CreditCardInfoAdapter(List<CreditCard> cards, ActionListener listener) {
        this.cards = cards;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.credit_card_info_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Fills the holder's @BindView fields from the inflated row; the fields that
        // onBindViewHolder uses stay null until this runs.
        ButterKnife.bind(holder, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CreditCard card = cards.get(position);
        holder.cardNumber.setText(card.getCardNumber());
        holder.cardExpiration.setText(card.getExpiration());
        // The listener is set on each bind and replaces the one from the card this recycled holder
        // showed before, so a tap reports the card now shown.
        holder.actionButton.setOnClickListener(v -> listener.onAction(card));
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    /**
     * The fields are filled by the matching ViewBinding class. This holder makes no ButterKnife.bind
     * call of its own.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.card_type_icon) ImageView typeIcon;
        @BindView(R.id.card_number) TextView cardNumber;
        @BindView(R.id.card_expiration) TextView cardExpiration;
        @BindView(R.id.action_button) TextView actionButton;

        protected ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
