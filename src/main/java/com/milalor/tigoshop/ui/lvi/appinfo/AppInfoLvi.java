/*
 * A list row that keeps a fixed title and value pair and writes both into its holder's text views
 * each time the list binds it. The holder is inflated through create and gets its views from
 * ButterKnife in its constructor, so bindViewHolder relies on both fields already being set.
 */
package com.milalor.tigoshop.ui.lvi.appinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.py.R;

/**
 * List item showing a single app info title and value.
 */
public class AppInfoLvi implements ListItem<AppInfoLvi.ViewHolder> {

    private String titleText;
    private String valueText;

    public AppInfoLvi(String titleText, String valueText) {
        this.titleText = titleText;
        this.valueText = valueText;
    }

    /**
     * Both texts are set on every bind because a recycled holder may still show another row's
     * values.
     */
    @Override public void bindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(titleText);
        holder.value.setText(valueText);
    }

    /**
     * Every instance returns the same constant, so all app info rows share one holder type.
     */
    @Override public int getViewType() {
        return 700;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.app_info_title) TextView title;
        @BindView(R.id.app_info_value) TextView value;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public static ViewHolder create(ViewGroup parent) {
            // attachToRoot is false so the parent's layout params apply while RecyclerView
            // attaches the view itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.app_info_lvi_view, parent, false);
            return new ViewHolder(view);
        }
    }
}
