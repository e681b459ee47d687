/*
 * Holds the parts of one payment. Which of a top-up or a product is paid is set once by the chosen
 * constructor, and the card data comes later, either a typed card or the saved cards with their
 * selection. cardSource tells which card part applies and stays null until setCards or
 * setCardSource runs. The model crosses screens through writeToParcel and the Parcel constructor,
 * which write and read each part as a Serializable in one fixed order.
 */
package com.milalor.tigoshop.base.model.payment;

import android.os.Parcel;
import android.os.Parcelable;

import com.milalor.tigoshop.data.model.api.CreditCard;
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseDetails;

import java.util.List;

/**
 * The one object that carries a payment through add card, confirmation, editor and order: a top-up
 * or a product, paid with a new card or a saved one. Its parts travel in a parcel as serialized values.
 */
public class PaymentModel implements Parcelable {

    public enum CardSource { NEW_CARD, EXISTING_CARD }

    public enum PaymentType { TOP_UP, PRODUCT }

    /**
     * Final and fixed by the constructor, and the part not chosen (topUp or purchaseDetails) stays
     * null.
     */
    private final PaymentType paymentType;
    private TopUpPaymentModel topUp;
    private PurchaseDetails purchaseDetails;
    private CardDetailsModel cardDetails;
    private SavedCardModel savedCards;
    private CardSource cardSource;
    /**
     * Travels as a plain string, last in the parcel.
     */
    private String securityCode;

    public PaymentModel(TopUpPaymentModel topUp) {
        paymentType = PaymentType.TOP_UP;
        this.topUp = topUp;
    }

    public PaymentModel(PurchaseDetails purchaseDetails) {
        paymentType = PaymentType.PRODUCT;
        this.purchaseDetails = purchaseDetails;
    }

    /**
     * Reads in exactly the order writeToParcel writes. A new field must be added at the same place
     * in both, or values land in the wrong fields and the casts fail.
     */
    private PaymentModel(Parcel in) {
        paymentType = (PaymentType) in.readSerializable();
        topUp = (TopUpPaymentModel) in.readSerializable();
        purchaseDetails = (PurchaseDetails) in.readSerializable();
        cardDetails = (CardDetailsModel) in.readSerializable();
        savedCards = (SavedCardModel) in.readSerializable();
        cardSource = (CardSource) in.readSerializable();
        securityCode = in.readString();
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    public TopUpPaymentModel getTopUp() {
        return topUp;
    }

    /**
     * getTopUp, getTopUpModel and getTopUpPayment answer the same object. Likewise the paired
     * card, saved-card and product getters and setters each share one field.
     */
    public TopUpPaymentModel getTopUpModel() {
        return topUp;
    }

    public TopUpPaymentModel getTopUpPayment() {
        return topUp;
    }

    public PurchaseDetails getPurchaseDetails() {
        return purchaseDetails;
    }

    public PurchaseDetails getProductModel() {
        return purchaseDetails;
    }

    public CardDetailsModel getCardDetails() {
        return cardDetails;
    }

    public CardDetailsModel getCardDetailsModel() {
        return cardDetails;
    }

    public void setCardDetails(CardDetailsModel cardDetails) {
        this.cardDetails = cardDetails;
    }

    public void setCardDetailsModel(CardDetailsModel cardDetails) {
        this.cardDetails = cardDetails;
    }

    public SavedCardModel getSavedCards() {
        return savedCards;
    }

    public SavedCardModel getSavedCardModel() {
        return savedCards;
    }

    public void setSavedCardModel(SavedCardModel savedCards) {
        this.savedCards = savedCards;
    }

    /**
     * The user's saved cards: the first is selected and the payment goes with an existing card.
     */
    public void setCards(List<CreditCard> cards) {
        // SavedCardModel selects the first card. With an empty list the selection is null while
        // the source still becomes EXISTING_CARD.
        savedCards = new SavedCardModel(cards);
        cardSource = CardSource.EXISTING_CARD;
    }

    public CardSource getCardSource() {
        return cardSource;
    }

    public void setCardSource(CardSource cardSource) {
        this.cardSource = cardSource;
    }

    public void setSecurityCode(String securityCode) {
        this.securityCode = securityCode;
    }

    @Override
    public int describeContents() {
        // Answers 0 because no file descriptors are written, so there are no content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: it must match the reads in the Parcel constructor one for one.
        dest.writeSerializable(paymentType);
        dest.writeSerializable(topUp);
        dest.writeSerializable(purchaseDetails);
        dest.writeSerializable(cardDetails);
        dest.writeSerializable(savedCards);
        dest.writeSerializable(cardSource);
        dest.writeString(securityCode);
    }

    /**
     * Android uses this to rebuild the model from a parcel, so it must stay public static and
     * named CREATOR.
     */
    public static final Creator<PaymentModel> CREATOR = new Creator<PaymentModel>() {
        @Override
        public PaymentModel createFromParcel(Parcel in) {
            return new PaymentModel(in);
        }

        @Override
        public PaymentModel[] newArray(int size) {
            return new PaymentModel[size];
        }
    };
}
