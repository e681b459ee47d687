/*
 * Shows, in one profile row, either the user's saved cards or a prompt to log in by e-mail, picked
 * by the integer state of a CardManagementModel. bindViewHolder switches on that state and toggles
 * visibility between the prompt layout and the CardManagementView. For the card state it converts
 * each CreditCard into a CardItem and hands the list, plus both listeners, to the view. The model
 * can be swapped with setItem, and the new one takes effect on the next bind.
 */
package com.milalor.tigoshop.ui.lvi.profile.cardmanagement;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalor.tigo.payment.ui.cardmanagement.CardManagementView;
import com.milalor.tigo.payment.ui.cardmanagement.model.CardItem;
import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.data.model.api.CreditCard;
import com.milalor.tigoshop.py.R;

import java.util.ArrayList;
import java.util.List;

/**
 * LineItem which shows the saved cards or a prompt to log in with e-mail.
 */
public class CardManagementLvi implements ListItem<CardManagementLvi.ViewHolder> {

    private CardManagementModel item;

    /**
     * Shared by the e-mail login button and the card view, so the same handler sees clicks from
     * both.
     */
    private View.OnClickListener clickListener;
    private CardManagementView.CardSelectionListener listener;

    public CardManagementLvi(CardManagementModel item, View.OnClickListener clickListener,
                             CardManagementView.CardSelectionListener listener) {
        this.item = item;
        this.clickListener = clickListener;
        this.listener = listener;
    }

    public CardManagementModel getItem() {
        return item;
    }

    public void setItem(CardManagementModel item) {
        this.item = item;
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, int position) {
        // A state outside 0 to 3 matches no case and leaves the views as the previous bind left
        // them.
        switch (item.getState()) {
            case 1:
                showCards(viewHolder, position);
                break;
            case 3:
                showLoginPrompt(viewHolder);
                break;
            // states 0 and 2 show neither the cards nor the login prompt
            case 0:
            case 2:
                hideAll(viewHolder);
                break;
        }
    }

    private void showCards(ViewHolder viewHolder, int position) {
        viewHolder.requestEmailLoginLayout.setVisibility(View.GONE);
        viewHolder.cardManagementView.setVisibility(View.VISIBLE);

        // The card list is rebuilt from the model on every bind.
        viewHolder.cardManagementView.showCards(2,
                toCardItems(item.getCards()), clickListener, listener);
    }

    private void showLoginPrompt(ViewHolder viewHolder) {
        viewHolder.requestEmailLoginLayout.setVisibility(View.VISIBLE);
        viewHolder.cardManagementView.setVisibility(View.GONE);

        viewHolder.emailLogInButton.setOnClickListener(clickListener);
    }

    private void hideAll(ViewHolder viewHolder) {
        viewHolder.requestEmailLoginLayout.setVisibility(View.GONE);
        viewHolder.cardManagementView.setVisibility(View.GONE);
    }

    /**
     * Keeps the cards' order. A null list throws on size(), and an empty one yields an empty list.
     */
    private List<CardItem> toCardItems(List<CreditCard> creditCards) {
        List<CardItem> cardItems = new ArrayList<>(creditCards.size());
        for (CreditCard creditCard : creditCards) {
            cardItems.add(toCardItem(creditCard));
        }
        return cardItems;
    }

    /**
     * Copies id, number, expiration, type, brand and token one to one.
     */
    private CardItem toCardItem(CreditCard creditCard) {
        CardItem.CardFormBuilder builder = new CardItem.CardFormBuilder();
        builder.setId(creditCard.getId());
        builder.setNumber(creditCard.getNumber());
        builder.setExpiration(creditCard.getExpiration());
        builder.setType(creditCard.getCardType());
        builder.setBrand(creditCard.getBrand());
        builder.setToken(creditCard.getToken());
        return builder.build();
    }

    @Override
    public int getViewType() {
        // Row kind for the adapter, next to the 301 of the save-card promo row.
        return 302;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.request_email_log_in_layout) LinearLayout requestEmailLoginLayout;
        @BindView(R.id.email_log_in) TextView emailLogInButton;
        @BindView(R.id.card_management_view) CardManagementView cardManagementView;

        /**
         * Private, so rows are only built through create.
         */
        private ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public static ViewHolder create(ViewGroup parent) {
            View item = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.profile_lvi_card_management, parent, false);

            return new ViewHolder(item);
        }
    }
}
