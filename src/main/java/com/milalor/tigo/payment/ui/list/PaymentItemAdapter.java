/*
 * Lets each PaymentListItem choose its layout and bind its own views; the adapter itself only
 * inflates and delegates.
 */
package com.milalor.tigo.payment.ui.list;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** Adapter over mixed {@link PaymentListItem}s; each item's layout is its view type. */
public class PaymentItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * setItems replaces this reference and the adapter reads the caller's list directly.
     */
    private ArrayList<PaymentListItem> items;

    public PaymentItemAdapter(ArrayList<PaymentListItem> items) {
        this.items = items;
    }

    public void setItems(ArrayList<PaymentListItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayout();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout id arrives as viewType, so items with the same layout share recycled holders;
        // the anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(viewType, parent, false)) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        items.get(position).bind(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
