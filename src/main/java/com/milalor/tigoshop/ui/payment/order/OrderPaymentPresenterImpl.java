/*
 * Registers itself with the view, sends the order to the repository on placeOrder, and routes both
 * outcomes through deliver. While started, a result reaches the view at once; while stopped, it is
 * stored as a Runnable and run by the next start(). toResult builds the panel's model from the
 * payment the user made and the backend's JSON answer.
 */
package com.milalor.tigoshop.ui.payment.order;

import com.milalor.tigo.payment.ui.orederResult.model.OrderResultModel;
import com.milalor.tigoshop.base.model.payment.CardDetailsModel;
import com.milalor.tigoshop.base.model.payment.PaymentModel;
import com.milalor.tigoshop.data.model.api.CreditCard;
import com.milalor.tigoshop.data.repository.Repository;
import com.milalor.tigoshop.util.TaskRunner;

import org.json.JSONObject;

import java.util.Date;

import creditcard.entry.core.model.CardType;

/**
 * Sends the order through the repository and turns the backend's answer into the result panel's
 * model: status 0 paid, 1 declined. A failed call gives a null result; an answer that comes after
 * stop() is kept for the next start().
 */
public class OrderPaymentPresenterImpl implements OrderPaymentPresenter {

    private final OrderPaymentView view;
    private final Repository repository;
    private boolean started;
    /**
     * Holds at most one pending answer; a second answer that arrives while stopped replaces the
     * first.
     */
    private Runnable keptAnswer;

    public OrderPaymentPresenterImpl(OrderPaymentView view, Repository repository) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        started = true;
        if (keptAnswer != null) {
            Runnable kept = keptAnswer;
            // Cleared before running, so the answer is delivered only once, even if the view calls
            // start() again from inside it.
            keptAnswer = null;
            kept.run();
        }
    }

    @Override
    public void stop() {
        started = false;
    }

    @Override
    public void placeOrder(PaymentModel paymentModel) {
        repository.placeCardOrder(paymentModel, new TaskRunner.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject answer) {
                // The mapping runs inside the Runnable, so for a kept answer the model is built
                // only when start() delivers it.
                deliver(() -> view.setOrderResult(toResult(paymentModel, answer)));
            }

            @Override
            public void onError(Exception error) {
                deliver(() -> view.setOrderResult(null));
            }
        });
    }

    private void deliver(Runnable result) {
        if (started) {
            result.run();
        } else {
            keptAnswer = result;
        }
    }

    private static OrderResultModel toResult(PaymentModel payment, JSONObject answer) {
        boolean savedCard = payment.getCardSource() == PaymentModel.CardSource.EXISTING_CARD;
        // For a saved card, the selected card supplies the number, type, alias and holder name;
        // otherwise the typed card details supply them, and those details are used only then.
        CreditCard card = savedCard ? payment.getSavedCards().getSelectedCard() : null;
        CardDetailsModel details = payment.getCardDetails();
        String number = savedCard ? card.getCardNumber() : details.getNumber();
        CardType type = savedCard ? card.getCardType() : details.getCardType();
        boolean topUp = payment.getPaymentType() == PaymentModel.PaymentType.TOP_UP;
        // A missing status reads as 0 and a missing date as new Date(0). For a top-up there is no
        // product name and the phone comes from the top-up. The mask keeps the last four digits:
        // "4111111111111111" gives "**** 1111", and a three-digit number is kept whole. A null
        // card type gives an empty payment method.
        return new OrderResultModel()
                .setStatus(answer.optInt("status"))
                .setStatusText(answer.optString("statusText"))
                .setErrorMessage(answer.optString("errorMessage"))
                .setSavedCard(savedCard)
                .setPaymentDate(new Date(answer.optLong("date")))
                .setProductName(topUp ? null : payment.getPurchaseDetails().getProductName())
                .setPhoneNumber(topUp ? payment.getTopUp().getPhoneNumber() : payment.getPurchaseDetails().getPhoneNumber())
                .setAmount(answer.optString("amount"))
                .setMaskedCard("**** " + number.substring(Math.max(0, number.length() - 4)))
                .setPaymentMethod(type == null ? "" : type.name())
                .setPaymentOption(savedCard ? card.getAlias() : null)
                .setCardName(savedCard ? card.getHolderName() : details.getName())
                .setTransactionId(answer.optString("transactionId"))
                .setOrderId(answer.optString("orderId"))
                .setProcessorTransactionId(answer.optString("processorTransactionId"))
                .setAuthorizationCode(answer.optString("authorizationCode"))
                .setConfirmationCode(answer.optString("confirmationCode"));
    }
}
