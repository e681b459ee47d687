package com.milalor.tigoshop.stub;

/**
 * Lets tests have the billing stand-in answer charges paid.
 */
public final class BillingSwitch {

    private BillingSwitch() {
    }

    public static void setPaid(boolean paid) {
        Billing.paid = paid;
    }
}
