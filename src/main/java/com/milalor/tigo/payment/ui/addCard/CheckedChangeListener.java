package com.milalor.tigo.payment.ui.addCard;

import android.view.View;
import android.widget.CompoundButton;

/** Shows the billing rows of an {@link AddCardView} while its NIT checkbox is ticked. */
class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    private final AddCardView view;

    CheckedChangeListener(AddCardView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        view.additionalDetailsView.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }
}
