/*
 * Renders one row of the payment confirmation list into the single confirmation layout, and its
 * type decides which of title, icon and text show and what they say. Every type inflates the same
 * layout, so bind first resets visibility and the click listener and then fills the row. Only the
 * card row gets a click, which goes to the listener's details callback.
 */
package com.milalor.tigo.payment.ui.list.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milalor.tigo.payment.R;
import com.milalor.tigo.payment.ui.cardmanagement.CardListAdapter;
import com.milalor.tigo.payment.ui.confirmation.PaymentConfirmationView;
import com.milalor.tigo.payment.ui.confirmation.model.ConfirmationViewModel;
import com.milalor.tigo.payment.ui.list.PaymentListItem;
import com.milalor.tigo.payment.util.StringUtils;

/**
 * A row of a payment confirmation. Type 0 is the header, 1 the payer and card (a click asks for
 * the details editor), 2 the purchase (phone number and description).
 */
public class ConfirmationItem implements PaymentListItem {

    private final ConfirmationViewModel viewModel;
    private final int type;
    private final PaymentConfirmationView.ConfirmationListener listener;

    public ConfirmationItem(ConfirmationViewModel viewModel, int type,
            PaymentConfirmationView.ConfirmationListener listener) {
        this.viewModel = viewModel;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public int getLayout() {
        return R.layout.payment_confirmation_item;
    }

    @Override
    public void bind(View view) {
        TextView title = view.findViewById(R.id.confirmation_title);
        ImageView icon = view.findViewById(R.id.confirmation_icon);
        TextView text = view.findViewById(R.id.confirmation_text);
        // Both views get their visibility on every bind because all types share one layout and
        // views are reused across them; a reused header view would otherwise keep the icon hidden
        // on a card row.
        icon.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        text.setVisibility(type == 0 ? View.GONE : View.VISIBLE);
        // Cleared first so that a view which was a card row stops opening the details editor once
        // it is rebound as a header or purchase row.
        view.setOnClickListener(null);
        if (type == 0) {
            title.setText(viewModel.getHeaderText());
        } else if (type == 1) {
            title.setText(R.string.confirmation_card_title);
            icon.setImageResource(CardListAdapter.iconOf(viewModel.getCardType()));
            // The line appears only when the id is enabled and non-empty, e.g. title "T" and id
            // "123" give "T: 123"; otherwise it is null, which lines() drops.
            String nationalId = viewModel.isNationalIdEnabled() && !StringUtils.isEmpty(viewModel.getNationalId())
                    ? viewModel.getNationalIdTitle() + ": " + viewModel.getNationalId() : null;
            // The billing line exists only when an address is set, e.g. address "Main 1", city
            // null and zip "1000" give "Main 1, 1000".
            String billing = viewModel.getAddress() == null ? null
                    : lines(", ", viewModel.getAddress(), viewModel.getCity(), viewModel.getZipCode());
            text.setText(lines("\n", viewModel.getNameOnCard(), StringUtils.maskCardNumber(viewModel.getCardNumber()),
                    nationalId, billing));
            view.setOnClickListener(v -> listener.onDetails());
        } else {
            title.setText(R.string.confirmation_purchase_title);
            // Every type other than 0 and 1 takes this branch, so any other value renders as a
            // purchase row.
            text.setText(lines("\n", viewModel.getPhoneNumber(), viewModel.getDescription()));
        }
    }

    /** The non-empty parts joined by the separator. */
    private static String lines(String separator, String... parts) {
        // The separator goes only before the second and later kept parts, e.g. ("\n", "A", null,
        // "", "B") gives "A\nB"; if every part is empty the result is "".
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            if (!StringUtils.isEmpty(part)) {
                text.append(text.length() == 0 ? "" : separator).append(part);
            }
        }
        return text.toString();
    }
}
