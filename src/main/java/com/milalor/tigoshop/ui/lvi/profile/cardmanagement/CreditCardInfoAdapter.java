package com.milalor.tigoshop.ui.lvi.profile.cardmanagement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.milalor.tigoshop.data.model.api.CreditCard;
import com.milalor.tigoshop.py.R;

import java.util.List;

/**
 * Rows of saved cards (number and expiry) each with an action button.
 */
public class CreditCardInfoAdapter extends RecyclerView.Adapter<CreditCardInfoAdapter$ViewHolder> {

    public interface ActionListener {
        void onAction(CreditCard card);
    }

    private final List<CreditCard> cards;
    private final ActionListener listener;

    public CreditCardInfoAdapter(List<CreditCard> cards, ActionListener listener) {
        this.cards = cards;
        this.listener = listener;
    }

    @Override
    public CreditCardInfoAdapter$ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.credit_card_info_item, parent, false);
        CreditCardInfoAdapter$ViewHolder holder = new CreditCardInfoAdapter$ViewHolder(view);
        ButterKnife.bind(holder, view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CreditCardInfoAdapter$ViewHolder holder, int position) {
        CreditCard card = cards.get(position);
        holder.cardNumber.setText(card.getCardNumber());
        holder.cardExpiration.setText(card.getExpiration());
        holder.actionButton.setOnClickListener(v -> listener.onAction(card));
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }
}
