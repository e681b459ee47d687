/*
 * Callbacks through which the recharge presenter reaches its tab. The presenter hands itself over
 * via setPresenter when it is built, then answers each load with one success method or one error
 * method.
 */
package com.milalor.tigoshop.ui.store.recharge;

import com.milalor.tigoshop.base.adapter.ListItem;
import com.milalor.tigoshop.data.model.api.CreditCard;
import com.milalor.tigoshop.ui.lvi.store.recharge.TopUpModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The recharge tab as its presenter sees it.
 */
public interface RechargeView {

    void setPresenter(RechargePresenter presenter);

    void onCardsLoaded(List<CreditCard> cards);

    void onCardsError();

    void showMessage(String message);

    void onSavedCardsRequested();

    void onMethodSelected(TopUpModel topUpModel);

    /**
     * The two lists run in parallel, with one analytics map for each row at the same index.
     */
    void onBalanceProductsLoaded(ArrayList<ListItem> items, List<Map<String, Object>> upsellItems);

    void showLoadError(boolean networkError);
}
