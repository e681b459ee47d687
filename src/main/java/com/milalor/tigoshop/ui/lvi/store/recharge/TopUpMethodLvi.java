/*
 * Represents one payment method row in a list: it holds a TopUpMethod and a click listener and
 * fills a recycled ViewHolder for that method. ViewHolder.create inflates the row layout, and the
 * holder binds its views by id. bindViewHolder then chooses the TIGO_MONEY or CREDIT_CARD
 * arrangement from the enum value. Both arrangements route clicks on the whole row to the one
 * listener given at construction.
 */
package com.milalor.tigoshop.ui.lvi.store.recharge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.store.recharge.model.TopUpMethod;

public class TopUpMethodLvi implements ListItem<TopUpMethodLvi.ViewHolder> {
    private boolean selected = false;
    private TopUpMethod topUpMethod;
    private View.OnClickListener clickListener;

    public TopUpMethodLvi(TopUpMethod topUpMethod, View.OnClickListener listener) {
        this.topUpMethod = topUpMethod;
        this.clickListener = listener;
    }

    @Override
    public int getViewType() {
        // Fixed view type for this row, distinct from the 217 and 218 that TopUpWithCreditCardLvi
        // returns.
        return 211;
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, int position) {
        // A null topUpMethod makes the switch throw. A value matched by neither case leaves the
        // holder showing whatever an earlier bind set.
        switch (topUpMethod) {
            case TIGO_MONEY:
                bindTigoMoney(viewHolder);
                break;
            case CREDIT_CARD:
                bindCreditCard(viewHolder);
                break;
        }
    }

    /**
     * Shows the logo image and hides the name text. Each variant sets the visibility of both views
     * because a recycled holder may still show the other variant's choice.
     */
    private void bindTigoMoney(ViewHolder viewHolder) {
        viewHolder.icon.setImageDrawable(ContextCompat.getDrawable(viewHolder.itemView.getContext(), topUpMethod.getIconRes()));
        viewHolder.name.setVisibility(View.GONE);
        viewHolder.image.setImageDrawable(ContextCompat.getDrawable(viewHolder.itemView.getContext(), R.drawable.tigomoney_logo_blue));
        viewHolder.image.setVisibility(View.VISIBLE);
        // Set on every bind so a recycled row forwards clicks to this item's listener, not to a
        // previous item's listener.
        viewHolder.topUpMethodLayout.setOnClickListener(view -> clickListener.onClick(view));
    }

    private void bindCreditCard(ViewHolder viewHolder) {
        viewHolder.icon.setImageDrawable(ContextCompat.getDrawable(viewHolder.itemView.getContext(), topUpMethod.getIconRes()));
        viewHolder.image.setVisibility(View.GONE);
        viewHolder.name.setText(viewHolder.itemView.getContext().getText(topUpMethod.getTitleRes()));
        viewHolder.name.setVisibility(View.VISIBLE);
        viewHolder.topUpMethodLayout.setOnClickListener(view -> clickListener.onClick(view));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.top_up_method_layout)
        RelativeLayout topUpMethodLayout;
        @BindView(R.id.top_up_method_name)
        TextView name;
        @BindView(R.id.top_up_method_image)
        ImageView image;
        @BindView(R.id.top_up_method_icon)
        ImageView icon;
        @BindView(R.id.top_up_method_divider)
        View divider;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public static ViewHolder create(ViewGroup viewGroup) {
            // attachToRoot is false because the RecyclerView attaches the row itself. The parent
            // is still passed so layout params resolve against it.
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.top_up_method_lvi, viewGroup, false);
            return new ViewHolder(v);
        }
    }
}
