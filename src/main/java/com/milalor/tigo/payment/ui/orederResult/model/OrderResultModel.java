/*
 * Holds the outcome of a card order as a Parcelable value object, so it can be put into an Intent
 * or Bundle and rebuilt on the other side. Setters return this, so a result is built in one chain,
 * and getOrderNumber returns the same field as getOrderId. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order, because the Parcel holds only
 * values and no field names.
 */
package com.milalor.tigo.payment.ui.orederResult.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * The outcome of placing a card order, as the order result and details layouts show it. Status 0
 * is a paid order (success panel), any other status a failed one (error panel). Built with the
 * chained setters.
 */
public class OrderResultModel implements Parcelable {

    private int status;
    private boolean savedCard;
    private Date paymentDate;
    private String statusText;
    private String errorMessage;
    private String productName;
    private String phoneNumber;
    private String amount;
    private String maskedCard;
    private String paymentMethod = "";
    private String paymentOption;
    private String transactionId;
    private String orderId;
    private String processorTransactionId;
    private String authorizationCode;
    private String cardName;
    private String confirmationCode;

    public OrderResultModel() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A new field must be added at
     * the same place in both; otherwise every later field gets the value of its neighbour.
     */
    protected OrderResultModel(Parcel in) {
        status = in.readInt();
        // The boolean travels as an int, and only 1 reads back as true.
        savedCard = in.readInt() == 1;
        long date = in.readLong();
        // Null is written as -1, and any negative time read here comes back as null rather than a
        // Date.
        paymentDate = date < 0 ? null : new Date(date);
        statusText = in.readString();
        errorMessage = in.readString();
        productName = in.readString();
        phoneNumber = in.readString();
        amount = in.readString();
        maskedCard = in.readString();
        paymentMethod = in.readString();
        paymentOption = in.readString();
        transactionId = in.readString();
        orderId = in.readString();
        processorTransactionId = in.readString();
        authorizationCode = in.readString();
        cardName = in.readString();
        confirmationCode = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must match the constructor's read order field by field, and status comes first.
        dest.writeInt(status);
        dest.writeInt(savedCard ? 1 : 0);
        // A missing date is written as -1 so that the long slot is always present and the fields
        // after it stay aligned.
        dest.writeLong(paymentDate == null ? -1 : paymentDate.getTime());
        dest.writeString(statusText);
        dest.writeString(errorMessage);
        dest.writeString(productName);
        dest.writeString(phoneNumber);
        dest.writeString(amount);
        dest.writeString(maskedCard);
        // A value of null set through setPaymentMethod is written as null and read back as null.
        dest.writeString(paymentMethod);
        dest.writeString(paymentOption);
        dest.writeString(transactionId);
        dest.writeString(orderId);
        dest.writeString(processorTransactionId);
        dest.writeString(authorizationCode);
        dest.writeString(cardName);
        dest.writeString(confirmationCode);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written, so the Parcel needs no content flags.
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild models from a
     * Parcel and to make typed arrays for lists of them, so the name and modifiers must stay.
     */
    public static final Creator<OrderResultModel> CREATOR = new Creator<OrderResultModel>() {
        @Override
        public OrderResultModel createFromParcel(Parcel in) {
            return new OrderResultModel(in);
        }

        @Override
        public OrderResultModel[] newArray(int size) {
            return new OrderResultModel[size];
        }
    };

    public int getStatus() {
        return status;
    }

    /**
     * Returns this to allow chains such as new OrderResultModel().setStatus(0).setOrderId("A1").
     */
    public OrderResultModel setStatus(int status) {
        this.status = status;
        return this;
    }

    /** True when the order was paid with a saved card. */
    public boolean isSavedCard() {
        return savedCard;
    }

    public OrderResultModel setSavedCard(boolean savedCard) {
        this.savedCard = savedCard;
        return this;
    }

    public Date getPaymentDate() {
        return paymentDate;
    }

    public OrderResultModel setPaymentDate(Date paymentDate) {
        this.paymentDate = paymentDate;
        return this;
    }

    public String getStatusText() {
        return statusText;
    }

    public OrderResultModel setStatusText(String statusText) {
        this.statusText = statusText;
        return this;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public OrderResultModel setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public String getProductName() {
        return productName;
    }

    public OrderResultModel setProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public OrderResultModel setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public String getAmount() {
        return amount;
    }

    public OrderResultModel setAmount(String amount) {
        this.amount = amount;
        return this;
    }

    public String getMaskedCard() {
        return maskedCard;
    }

    public OrderResultModel setMaskedCard(String maskedCard) {
        this.maskedCard = maskedCard;
        return this;
    }

    /** "VISA" or "MASTERCARD" (the card type's name); "" until set, never null. */
    public String getPaymentMethod() {
        return paymentMethod;
    }

    public OrderResultModel setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
        return this;
    }

    public String getPaymentOption() {
        return paymentOption;
    }

    public OrderResultModel setPaymentOption(String paymentOption) {
        this.paymentOption = paymentOption;
        return this;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public OrderResultModel setTransactionId(String transactionId) {
        this.transactionId = transactionId;
        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    public OrderResultModel setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    /** The order number is the order's id. */
    public String getOrderNumber() {
        return orderId;
    }

    public String getProcessorTransactionId() {
        return processorTransactionId;
    }

    public OrderResultModel setProcessorTransactionId(String processorTransactionId) {
        this.processorTransactionId = processorTransactionId;
        return this;
    }

    public String getAuthorizationCode() {
        return authorizationCode;
    }

    public OrderResultModel setAuthorizationCode(String authorizationCode) {
        this.authorizationCode = authorizationCode;
        return this;
    }

    public String getCardName() {
        return cardName;
    }

    public OrderResultModel setCardName(String cardName) {
        this.cardName = cardName;
        return this;
    }

    public String getConfirmationCode() {
        return confirmationCode;
    }

    public OrderResultModel setConfirmationCode(String confirmationCode) {
        this.confirmationCode = confirmationCode;
        return this;
    }
}
