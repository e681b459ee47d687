/*
 * Shows a grid of top-up amounts in which at most one can be selected, tracked as an index into
 * the current list. Clicking a row stores its position, redraws every row so only that one is
 * highlighted, and reports the amount text to Analytics. setAmounts and the preselecting
 * constructor turn a selection into an index by matching ids, so a selection survives a list swap
 * when the same id is still present. getSelectedAmount reads the selection back for the owning
 * list item.
 */
package com.milalor.tigoshop.ui.lvi.store.recharge;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalor.tigoshop.App;
import com.milalor.tigoshop.data.model.api.TopUpAmount;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.util.Analytics;

import java.util.List;

public class TopUpWithCreditCardAmountAdapter extends RecyclerView.Adapter<TopUpWithCreditCardAmountAdapter.ViewHolder> {

    private List<TopUpAmount> amounts;
    /**
     * -1 means nothing is selected. Any other value is an index into amounts.
     */
    private int selectedPosition = -1;
    private int textColor;
    private Drawable checkIcon;


    TopUpWithCreditCardAmountAdapter(List<TopUpAmount> amounts) {
        this.amounts = amounts;
        // Resolved once from the application context and shared by every row: the color for
        // unselected rows, the icon for the selected row.
        textColor = App.getContext().getResources().getColor(R.color.top_up_text_blue);
        checkIcon = AppCompatResources.getDrawable(App.getContext(), R.drawable.ic_check);
    }

    /**
     * Moves selectedPosition to the selected amount's index in the new list, or to -1 when the
     * new list lacks it.
     */
    void setAmounts(List<TopUpAmount> amounts) {
        // Read before amounts is replaced, because getSelectedAmount indexes the current list. For
        // example, an old list [5, 10, 20] with index 2 selected and a new list [20, 50] gives
        // index 0 when the ids match.
        TopUpAmount selectedAmount = getSelectedAmount();
        this.amounts = amounts;
        selectedPosition = selectedAmount == null ? -1 : findAmountIndex(selectedAmount);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return amounts == null ? 0 : amounts.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.top_up_with_credit_card_amount_item_layout, viewGroup, false);
        return new ViewHolder(v);
    }

    TopUpAmount getSelectedAmount() {
        if (selectedPosition == -1 || amounts == null) {
            return null;
        }
        return amounts.get(selectedPosition);
    }

    private int findAmountIndex(TopUpAmount topUpAmount) {
        if (amounts != null) {
            if (amounts.size() > 0) {
                int size = amounts.size();
                for (int i = 0; i < size; i++) {
                    // Ids compare ignoring case and the first match wins, so duplicate ids resolve
                    // to the lower index.
                    if (topUpAmount.getId().equalsIgnoreCase(amounts.get(i).getId())) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    TopUpWithCreditCardAmountAdapter(List<TopUpAmount> amounts, TopUpAmount topUpAmount) {
        this(amounts);
        // An amount absent from the list, or a null list, leaves the selection at -1.
        selectedPosition = findAmountIndex(topUpAmount);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        if (amounts != null) {
            if (position != -1) {
                final TopUpAmount topUpAmount = amounts.get(position);

                viewHolder.amountNumber.setText(topUpAmount.getAmountText());
                // Both branches set the background, text color and drawable, so a recycled row
                // never keeps another row's highlight.
                if (position == selectedPosition) {
                    viewHolder.background.setBackgroundResource(R.drawable.button_top_up_blue_bg);
                    viewHolder.amountNumber.setTextColor(Color.WHITE);
                    viewHolder.amountNumber.setCompoundDrawablesWithIntrinsicBounds(checkIcon, null, null, null);
                } else {
                    viewHolder.background.setBackgroundResource(R.drawable.round_corner_light_blue_bg);
                    viewHolder.amountNumber.setTextColor(textColor);
                    viewHolder.amountNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
                viewHolder.background.setOnClickListener(view -> {
                    // Uses the position captured at bind time. notifyDataSetChanged rebinds all
                    // rows, which removes the old highlight.
                    selectedPosition = position;
                    notifyDataSetChanged();
                    TopUpAmount selectedAmount = getSelectedAmount();
                    String name = selectedAmount == null ? ""
                            : selectedAmount.getAmountText();
                    Analytics.trackTopUpAmountSelected(name);
                });
            }
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.top_up_amount_background)
        LinearLayout background;
        @BindView(R.id.top_up_amount_number)
        TextView amountNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
