package com.milalor.tigoshop.ui.lvi.profile.cardmanagement;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.milalor.tigoshop.py.R;

/**
 * The fields are filled by the matching ViewBinding class. This holder makes no ButterKnife.bind
 * call of its own.
 */
class CreditCardInfoAdapter$ViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.card_type_icon) ImageView typeIcon;
  @BindView(R.id.card_number) TextView cardNumber;
  @BindView(R.id.card_expiration) TextView cardExpiration;
  @BindView(R.id.action_button) TextView actionButton;

  protected CreditCardInfoAdapter$ViewHolder(View itemView) {
    super(itemView);
  }
}
