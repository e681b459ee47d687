/*
 * Shows the user's name, formatted phone number and profile picture from a UserInfoModel in one
 * card of the profile list. bindViewHolder fills the two text views only when their values are
 * non-empty, so an empty name or number leaves the view's current text unchanged. It then hands
 * the icon to loadProfileIcon, which either loads the image through Picasso or falls back to the
 * default profile drawable. setModel swaps the model, and the change shows at the next bind.
 */
package com.milalor.tigoshop.ui.lvi.profile.userinfo;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.util.PhoneFormatter;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class UserInfoCardLvi implements ListItem<UserInfoCardLvi.ViewHolder> {

    private UserInfoModel model;

    /**
     * The model must be non-null, since every bind reads it without a check.
     */
    public UserInfoCardLvi(UserInfoModel model) {
        this.model = model;
    }

    @Override
    public int getViewType() {
        return 300;
    }

    @Override
    public void bindViewHolder(ViewHolder viewHolder, int position) {

        if (!TextUtils.isEmpty(model.getName())) {
            viewHolder.name.setText(model.getName());
        }

        if (!TextUtils.isEmpty(model.getPhoneNumber())) {
            // Only non-empty numbers reach PhoneFormatter.format, so the formatter never receives
            // an empty string.
            viewHolder.phoneNumber.setText(PhoneFormatter.format(model.getPhoneNumber()));
        }

        loadProfileIcon(viewHolder.profileIcon, model.getIconUrl());

    }

    public void setModel(UserInfoModel model) {
        this.model = model;
    }

    /**
     * An empty icon URL shows the default profile drawable directly (a pending load is cancelled).
     * Otherwise the image is loaded from the URL, with that same drawable passed to the request.
     */
    private void loadProfileIcon(ImageView imageView, String iconUrl) {
        // The check reads the model's URL, while the load uses iconUrl. bindViewHolder passes the
        // same value for both.
        if (!TextUtils.isEmpty(model.getIconUrl())) {
            // getDimension returns pixels as a float, which is truncated to whole pixels. The
            // image is then resized to that square size before display.
            int size = (int) imageView.getContext().getResources().getDimension(R.dimen.profile_icon_size);
            RequestCreator profileCreator = Picasso.with(imageView.getContext()).load(iconUrl);
            profileCreator.resize(size, size);
            profileCreator.placeholder(R.drawable.ic_profile_blue);
            profileCreator.into(imageView);
        } else {
            // Cancelling first stops an image load started by an earlier bind of this recycled
            // view from finishing later and replacing the default drawable.
            Picasso.with(imageView.getContext()).cancelRequest(imageView);
            imageView.setImageDrawable(ContextCompat.getDrawable(imageView.getContext(), R.drawable.ic_profile_blue));
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.profile_image)
        ImageView profileIcon;

        @BindView(R.id.profile_name)
        TextView name;

        @BindView(R.id.profile_number)
        TextView phoneNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public static ViewHolder create(ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.profile_lvi_contact_card, parent, false);
            return new ViewHolder(itemView);
        }

    }

}
