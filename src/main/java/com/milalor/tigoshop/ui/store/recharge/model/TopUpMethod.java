package com.milalor.tigoshop.ui.store.recharge.model;

import com.milalor.tigoshop.py.R;

/**
 * The ways to top up offered in the recharge tab, with their icon and title.
 */
public enum TopUpMethod {
    TIGO_MONEY(R.drawable.ic_tigo_money, R.string.top_up_method_tigo_money),
    CREDIT_CARD(R.drawable.ic_credit_card, R.string.top_up_method_credit_card);

    private final int iconRes;
    private final int titleRes;

    TopUpMethod(int iconRes, int titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

    public int getIconRes() {
        return iconRes;
    }

    public int getTitleRes() {
        return titleRes;
    }
}
