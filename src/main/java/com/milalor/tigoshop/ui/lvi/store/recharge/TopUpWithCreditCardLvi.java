/*
 * Drives a credit card top-up form row made of a phone number field, a three-column grid of
 * amounts and one button whose role depends on the model's state. bindViewHolder reads
 * TopUpModel.getState and shows a disabled form (0), phone entry with the amount grid (1) or an
 * error with a retry button (2). The amount adapter lives on this item rather than on the holder,
 * so the chosen amount survives rebinds and getSelectedAmount can be read at submit time. Continue
 * and retry clicks go to the TopUpListener. setModel keeps a phone entry model from being replaced
 * by a state 2 model.
 */
package com.milalor.tigoshop.ui.lvi.store.recharge;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalor.tigoshop.base.adapter.GridSpacingDecoration;
import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.data.model.api.TopUpAmount;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.util.AuthManager;
import com.milalor.tigoshop.util.PhoneFormatter;
import com.milalor.tigoshop.util.StringUtils;

public class TopUpWithCreditCardLvi implements ListItem<TopUpWithCreditCardLvi.ViewHolder> {
    private TopUpModel model;
    private TopUpListener listener;
    /**
     * 217 by default. The isCardView constructor switches it to 218 so card view items report a
     * different view type.
     */
    private int viewType = 217;
    /**
     * Created on the first bind that shows the grid and reused afterwards; null until then.
     */
    private TopUpWithCreditCardAmountAdapter amountAdapter;

    public TopUpWithCreditCardLvi(TopUpModel model, TopUpListener listener) {
        this.model = model;
        this.listener = listener;
    }

    public TopUpWithCreditCardLvi(TopUpModel model, TopUpListener listener, boolean isCardView) {
        this(model, listener);
        if (isCardView) {
            this.viewType = 218;
        }
    }

    public interface TopUpListener {
        void onPhoneNumberSubmitted(String phoneNumber);

        void onRetry();
    }

    @Override
    public int getViewType() {
        return viewType;
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, int position) {
        // Wired on every bind whatever the state, so clearing the field works even when the form
        // is disabled.
        viewHolder.phoneNumberClear.setOnClickListener(view -> viewHolder.phoneNumberEditText.setText(""));
        // A state other than 0, 1 or 2 leaves the rest of the holder as an earlier bind set it.
        switch (model.getState()) {
            case 0:
                bindDisabledState(viewHolder);
                break;
            case 1:
                bindPhoneEntry(viewHolder);
                break;
            case 2:
                bindRetry(viewHolder);
                break;
        }
    }

    /**
     * Only disables the button and hides the error. Grid visibility, button text and the phone
     * field keep any values from an earlier bind.
     */
    private void bindDisabledState(ViewHolder viewHolder) {
        viewHolder.continueButton.setEnabled(false);
        viewHolder.errorText.setVisibility(View.GONE);
    }

    /**
     * Null before the grid has been bound once, which makes the continue click do nothing.
     */
    public TopUpAmount getSelectedAmount() {
        return amountAdapter == null ? null :
        amountAdapter.getSelectedAmount();
    }

    private void bindPhoneEntry(ViewHolder viewHolder) {
        viewHolder.errorText.setVisibility(View.GONE);
        String phoneNumber = model.getPhoneNumber();
        // Falls back to AuthManager.getMsisdn when the model holds no number yet.
        if (StringUtils.isEmpty(phoneNumber)) {
            phoneNumber = AuthManager.getMsisdn();
        }
        phoneNumber = PhoneFormatter.format(phoneNumber);
        viewHolder.phoneNumberEditText.setText(phoneNumber);
        // Puts the cursor after the last character of the formatted number.
        viewHolder.phoneNumberEditText.setSelection(phoneNumber.length());
        Resources resources = viewHolder.itemView.getContext().getResources();
        viewHolder.continueButton.setEnabled(true);
        viewHolder.continueButton.setText(resources.getString(R.string.continue_string));
        viewHolder.continueButton.setOnClickListener(view -> {
            TopUpAmount topUpAmount = getSelectedAmount();
            String phoneNumberText = viewHolder.phoneNumberEditText.getText().toString();
            // The click is ignored, with no message shown, when there is no listener, no selected
            // amount or no typed text.
            if (listener == null || topUpAmount == null || StringUtils.isEmpty(phoneNumberText)) {
                return;
            }
            // Stored in the model first so a later bind shows the submitted text instead of the
            // fallback number.
            model.setPhoneNumber(phoneNumberText);
            listener.onPhoneNumberSubmitted(phoneNumberText);
        });
        if (model.isAmountListVisible()) {
            viewHolder.mRecyclerView.setVisibility(View.VISIBLE);
            // A null layout manager marks a grid that has not been set up yet, so the spacing
            // decoration is added only once rather than once more on each bind.
            if (viewHolder.mRecyclerView.getLayoutManager() == null) {
                GridLayoutManager layoutManager = new GridLayoutManager(viewHolder.itemView.getContext(), 3);
                viewHolder.mRecyclerView.setLayoutManager(layoutManager);
                viewHolder.mRecyclerView.addItemDecoration(
                        new GridSpacingDecoration((int) resources
                                        .getDimension(R.dimen.top_up_amount_vertical_space),
                                (int) resources.getDimension(R.dimen.top_up_amount_horizontal_space),
                                3));
                // Keeps the grid from taking focus or running its own nested scrolling inside the
                // row.
                viewHolder.mRecyclerView.setFocusable(false);
                viewHolder.mRecyclerView.setNestedScrollingEnabled(false);
            }
            bindAmounts(viewHolder.mRecyclerView);
        } else {
            viewHolder.mRecyclerView.setVisibility(View.GONE);
        }
    }

    private void bindAmounts(RecyclerView recyclerView) {
        // The preselected amount is applied only when the adapter is first created. Later binds
        // swap the list, keep the selected amount, and set the adapter on this holder's grid.
        if (amountAdapter == null) {
           TopUpAmount preselectedItem = model.getPreselectedAmount();
            if (preselectedItem != null) {
                amountAdapter = new TopUpWithCreditCardAmountAdapter(model.getAmounts(),
                        preselectedItem);
            } else {
                amountAdapter = new TopUpWithCreditCardAmountAdapter(model.getAmounts());
            }
            recyclerView.setAdapter(this.amountAdapter);
        } else {
            amountAdapter.setAmounts(model.getAmounts());
            recyclerView.setAdapter(amountAdapter);
        }
    }

    private void bindRetry(ViewHolder viewHolder) {
        // The grid is hidden, but amountAdapter keeps its selection for the next phone entry bind.
        viewHolder.mRecyclerView.setVisibility(View.GONE);
        viewHolder.errorText.setVisibility(View.VISIBLE);
        viewHolder.continueButton.setEnabled(true);
        Context context = viewHolder.itemView.getContext();
        Resources resources = context.getResources();
        viewHolder.continueButton.setText(resources.getString(R.string.retry_caps));
        // Replaces the continue listener set by an earlier phone entry bind of this holder.
        viewHolder.continueButton.setOnClickListener(view -> {
            if (listener != null) {
                listener.onRetry();
            }
        });
    }

    public TopUpModel getModel() {
        return model;
    }

    public void setModel(TopUpModel nextModel) {
        // A failure state does not replace a model that is in the phone entry state
        if (model != null && model.getState() == 1 && nextModel.getState() == 2) {
            return;
        }
        // For example, a current state of 1 with a next state of 2 returns early. A current state
        // of 1 with a next state of 0 or 1 replaces the model. So does a current state of 0 or 2
        // with any next state, or a null current model.
        model = nextModel;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.top_up_amount_list)
        RecyclerView mRecyclerView;
        @BindView(R.id.top_up_phone_number_input)
        EditText phoneNumberEditText;
        @BindView(R.id.top_up_phone_number_clear)
        View phoneNumberClear;
        @BindView(R.id.top_up_continue)
        TextView continueButton;
        @BindView(R.id.error_text)
        TextView errorText;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public static ViewHolder createCardView(ViewGroup viewGroup) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.credit_card_top_up_card_view_lvi_layout, viewGroup, false);
            return new ViewHolder(v);
        }

        public static ViewHolder create(ViewGroup viewGroup) {
            View v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.credit_card_top_up_lvi_layout, viewGroup, false);
            return new ViewHolder(v);
        }
    }
}
