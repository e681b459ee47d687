package com.milalor.tigoshop.ui.store.recharge;

import com.milalor.tigoshop.ui.lvi.store.recharge.TopUpWithCreditCardLvi;

/**
 * The card top-up row's actions in the recharge tab: a submitted number goes on to the saved
 * cards, retry reloads the amounts.
 */
public class CreditCardTopUpListener implements TopUpWithCreditCardLvi.TopUpListener {

    private final RechargeFragment fragment;

    public CreditCardTopUpListener(RechargeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPhoneNumberSubmitted(String phoneNumber) {
        fragment.showProgress();
        fragment.presenter.submitPhoneNumber(phoneNumber);
    }

    @Override
    public void onRetry() {
        fragment.presenter.loadTopUpOptions();
    }
}
