/*
 * A vertical list of CardItem entries shown in a RecyclerView, with an action text underneath. The
 * list has focus and nested scrolling switched off. showCards builds a new CardListAdapter on each
 * call and restyles the bottom text according to the card count and the display mode. Reading or
 * setting the selected card goes through the adapter: before showCards has run, reads return null
 * and writes are ignored.
 */
package com.milalor.tigo.payment.ui.cardmanagement;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milalor.tigo.payment.ui.cardmanagement.model.CardItem;

import com.milalor.tigo.payment.R;

import java.util.List;

public class CardManagementView
  extends LinearLayout {

    private TextView bottomActionText;
    private RecyclerView cardList;
    private CardListAdapter adapter;

    /**
     * Every constructor calls this method. It inflates the layout into this view before looking up
     * the list and the bottom text.
     */
    private void initView(Context context) {
        inflate(context, R.layout.card_management_view_layout, this);
        setOrientation(LinearLayout.VERTICAL);
        cardList = findViewById(R.id.card_list);
        bottomActionText = findViewById(R.id.card_management_bottom_action);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        cardList.setLayoutManager(linearLayoutManager);
        cardList.setFocusable(false);
        cardList.setNestedScrollingEnabled(false);
    }

    /**
     * Returns null until showCards has created an adapter.
     */
    public CardItem getSelectedCreditCard() {
        if (adapter == null ) {
            return null;
        }
        return adapter.getSelectedItem();
    }


    /**
     * A selection set before showCards has run is dropped.
     */
    public void setSelectedCreditCard(CardItem selectedItem) {
        if (adapter != null) {
            adapter.setSelectedItem(selectedItem);
        }
    }


    public CardManagementView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CardManagementView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public CardManagementView(Context context) {
        super(context);
        initView(context);
    }

    /**
     * The parameter cardList shadows the RecyclerView field, which is why the field is reached
     * through this.cardList. Each call replaces the previous adapter.
     */
    public void showCards(int showCardMode, List<CardItem> cardList,
      OnClickListener clickListener, CardSelectionListener cardSelectionListener) {
        adapter = new CardListAdapter(cardList, showCardMode, cardSelectionListener);
        this.cardList.setAdapter(adapter);

        Resources resources = getContext().getResources();
        // With 3 or more cards the bottom text shows the limit message in grey, in the normal
        // typeface and with no click listener.
        if (cardList.size() >= 3) {
            bottomActionText.setText(resources.getString(R.string.number_of_saved_cards_is_up_to_3));
            bottomActionText.setTextColor(resources.getColor(R.color.gray));
            bottomActionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            bottomActionText.setTypeface(Typeface.DEFAULT);
            bottomActionText.setOnClickListener(null);
        } else {
            // With fewer than three cards the bottom text becomes a clickable action. For example,
            // two cards in mode 1 give use_another_card in bold light blue at 16sp, with
            // clickListener attached.
            bottomActionText.setText(resources.getString(getActionTextRes(showCardMode)));
            bottomActionText.setTextColor(resources.getColor(R.color.light_blue));
            bottomActionText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            bottomActionText.setTypeface(Typeface.DEFAULT_BOLD);
            bottomActionText.setOnClickListener(clickListener);
        }
    }

    /**
     * Mode 1 maps to use_another_card and mode 3 to card_management. Any other mode, including 2,
     * maps to add_card.
     */
    private int getActionTextRes(int showCardMode) {
        switch (showCardMode) {
            case 1:
                return R.string.use_another_card;
            case 3:
                return R.string.card_management;
            default:
                return R.string.add_card;
        }
    }


    /**
     * showCards passes this listener to CardListAdapter.
     */
    public interface CardSelectionListener {

        void onCardSelected(CardItem card);
    }
}
