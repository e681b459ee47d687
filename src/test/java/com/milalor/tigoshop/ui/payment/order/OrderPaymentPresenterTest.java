package com.milalor.tigoshop.ui.payment.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.milalor.tigo.payment.ui.orederResult.model.OrderResultModel;
import com.milalor.tigoshop.base.model.payment.PaymentModel;
import com.milalor.tigoshop.base.model.payment.TopUpPaymentModel;
import com.milalor.tigoshop.data.model.api.CreditCard;
import com.milalor.tigoshop.data.model.api.TopUpAmount;
import com.milalor.tigoshop.data.repository.Repository;
import com.milalor.tigoshop.stub.BillingSwitch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import creditcard.entry.core.model.CardType;

/**
 * A card order through the billing stand-in: declined (status 1) unless set to paid (status 0);
 * an unknown amount gives no result.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPaymentPresenterTest implements OrderPaymentView {

    private OrderResultModel result;
    private boolean answered;

    @After
    public void tearDown() {
        BillingSwitch.setPaid(false);
    }

    @Test
    public void declinedThenPaid() throws Exception {
        OrderResultModel declined = order("tu10");
        assertEquals(1, declined.getStatus());
        assertEquals("El banco rechazó el pago con la tarjeta.", declined.getErrorMessage());

        BillingSwitch.setPaid(true);
        OrderResultModel paid = order("tu10");
        assertEquals(0, paid.getStatus());
        assertEquals("Gs. 10.000", paid.getAmount());
        assertEquals("**** 1111", paid.getMaskedCard());
        assertEquals("VISA", paid.getPaymentMethod());
    }

    @Test
    public void unknownAmountGivesNoResult() throws Exception {
        assertNull(order("nope"));
    }

    private OrderResultModel order(String amountId) throws InterruptedException {
        TopUpAmount amount = TopUpAmount.builder().id(amountId).build();
        PaymentModel payment = new PaymentModel(new TopUpPaymentModel("0981123456", amount, Collections.singletonList(amount)));
        payment.setCards(Collections.singletonList(CreditCard.builder().setToken("tok").setCardNumber("**** 1111")
                .setCardType(CardType.VISA).setEnabled(true).build()));
        OrderPaymentPresenterImpl presenter = new OrderPaymentPresenterImpl(this, Repository.getInstance());
        presenter.start();
        answered = false;
        presenter.placeOrder(payment);
        for (int i = 0; i < 100 && !answered; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    @Override
    public void setOrderResult(OrderResultModel orderResult) {
        result = orderResult;
        answered = true;
    }

    @Override
    public void setPresenter(OrderPaymentPresenter presenter) {
    }
}
