/*
 * Lists subscription cards in a RecyclerView. Each row is inflated from one layout, filled from
 * one SubscriptionCardItem, and opens SubscriptionActivity for that item's subscription id when
 * tapped. The list is held by reference rather than copied. setItems swaps it and redraws every
 * row, which is how the owning card pushes fresh content. The list must be non-null, since
 * getItemCount reads its size directly.
 */
package com.milalor.tigoshop.ui.lvi.profile.subscription;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.subscription.SubscriptionActivity;

import java.util.List;

public class ProfileSubscriptionCardAdapter extends RecyclerView.Adapter<ProfileSubscriptionCardAdapter.ViewHolder> {

    private List<SubscriptionCardItem> items;

    protected ProfileSubscriptionCardAdapter(List<SubscriptionCardItem> items) {
        this.items = items;
    }

    /**
     * notifyDataSetChanged rebinds every visible row and does no diffing, so any replacement list,
     * including an empty one, is reflected completely.
     */
    protected void setItems(List<SubscriptionCardItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; passing
        // the parent still gives the row's layout params a container to resolve against.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.profile_subscription_item_lvi, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        final SubscriptionCardItem item = items.get(i);
        viewHolder.title.setText(item.getTitle());
        viewHolder.subTitle.setText(item.getSubTitle());
        viewHolder.rightText.setText(item.getRightText());
        viewHolder.icon.setImageResource(item.getIconRes());
        // The listener is set again on every bind and captures this position's item, so a recycled
        // row opens the subscription it currently shows rather than an earlier one.
        viewHolder.subscriptionItemLayout.setOnClickListener(v -> viewHolder.itemView.getContext().startActivity(SubscriptionActivity.newIntent(viewHolder.itemView.getContext(), item.getSubscriptionId())));
    }

    protected class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.profile_subscription_item_layout)
        RelativeLayout subscriptionItemLayout;
        @BindView(R.id.profile_item_title)
        TextView title;
        @BindView(R.id.profile_item_sub_title)
        TextView subTitle;
        @BindView(R.id.profile_right_text)
        TextView rightText;
        @BindView(R.id.profile_item_icon)
        ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding in the constructor guarantees that every view field is set before
            // onBindViewHolder reads it.
            ButterKnife.bind(this, itemView);
        }
    }
}
