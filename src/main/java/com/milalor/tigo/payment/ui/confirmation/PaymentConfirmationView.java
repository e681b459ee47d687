/*
 * Shows a payment confirmation as a vertical RecyclerView list built from a ConfirmationViewModel.
 * The constructors inflate the layout and attach a vertical LinearLayoutManager. setViewModel then
 * stores the model and rebuilds the rows through refreshItems. The listener and the recharge flag
 * are read only while rows are built, so setOnClickListener and hideRecharge must come before
 * setViewModel to affect the shown list.
 */
package com.milalor.tigo.payment.ui.confirmation;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.milalor.tigo.payment.R;
import com.milalor.tigo.payment.ui.confirmation.model.ConfirmationViewModel;
import com.milalor.tigo.payment.ui.list.PaymentButtonItem;
import com.milalor.tigo.payment.ui.list.PaymentItemAdapter;
import com.milalor.tigo.payment.ui.list.PaymentListItem;
import com.milalor.tigo.payment.ui.list.items.ConfirmationItem;
import com.milalor.tigo.payment.util.StringUtils;

import java.util.ArrayList;

public class PaymentConfirmationView extends LinearLayout {

    private RecyclerView recyclerView;
    private PaymentItemAdapter adapter;
    private ConfirmationViewModel viewModel;
    /**
     * Package-visible and handed to each ConfirmationItem at build time, so reassigning it later
     * does not reach rows already listed.
     */
    ConfirmationListener listener;
    private boolean rechargeHidden;

    public PaymentConfirmationView(Context context) {
        this(context, null);
    }

    public PaymentConfirmationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaymentConfirmationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Runs from the three-argument constructor, which the other two delegate to, so recyclerView
     * is set before any refresh can use it.
     */
    private void initView(Context context) {
        inflate(context, R.layout.payment_confirmation_view_layout, this);
        recyclerView = findViewById(R.id.list_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
    }

    private void refreshItems() {
        if(viewModel != null) {
            // The adapter is created once and reused; later refreshes only replace its items.
            if(adapter == null) {
                adapter = new PaymentItemAdapter(new ArrayList<>());
                recyclerView.setAdapter(adapter);
            }
            // Rows are rebuilt on every call: type 1 always, type 2 unless hidden, then the cancel
            // and recharge buttons. With a header and recharge shown that makes four rows; without
            // both, two.
            final ArrayList<PaymentListItem> itemList = new ArrayList<>();
            // Item type 0 is only listed when the view model has a header text
            if(!StringUtils.isEmpty(viewModel.getHeaderText())) {
                itemList.add(new ConfirmationItem(viewModel, 0, listener));
            }
            itemList.add(new ConfirmationItem(viewModel, 1, listener));
            if(!rechargeHidden) {
                itemList.add(new ConfirmationItem(viewModel, 2, listener));
            }
            itemList.add(new PaymentButtonItem(getContext().getString(R.string.lib_common_cancel), getContext().getString(R.string.lib_common_recharge), new ConfirmationActions(this)));
            adapter.setItems(itemList);
        }
    }

    /**
     * Takes a ConfirmationListener, so it overloads View.setOnClickListener rather than overriding
     * it.
     */
    public void setOnClickListener(ConfirmationListener listener) {
        this.listener = listener;
    }

    public void setViewModel(ConfirmationViewModel viewModel) {
        this.viewModel = viewModel;
        refreshItems();
    }

    /**
     * Only sets the flag; the row disappears at the next setViewModel call, not at once.
     */
    public void hideRecharge() {
        rechargeHidden = true;
    }

    public interface ConfirmationListener {
        void onCancel();
        void onClose();
        void onRecharge();
        void onHelp();
        void onDetails();
    }
}
