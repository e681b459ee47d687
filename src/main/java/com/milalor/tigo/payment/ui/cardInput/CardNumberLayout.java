/*
 * A card-number input row that combines an edit text, a card-type icon, header text and error
 * text, and keeps track of whether the entry is valid and which card type was detected. The
 * constructor inflates the layout and attaches a text callback and a focus listener to the edit
 * text. validateCardNumber asks the edit text whether its content is valid. It then calls
 * clearError or showError, which switch the error text, the underline drawable and a
 * four-character length cap, and record the outcome in valid. updateCardIcon flips the icon only
 * when the detected type changes.
 */
package com.milalor.tigo.payment.ui.cardInput;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import creditcard.entry.core.delegate.CreditCardFieldDelegate;
import creditcard.entry.core.model.CardType;
import com.milalor.tigo.payment.R;
import timber.log.Timber;

import java.util.Set;

public class CardNumberLayout extends RelativeLayout {

    /**
     * One filter that caps input at four characters. showError installs it when the entry is
     * short.
     */
    private final InputFilter[] maxLengthFilters = new InputFilter[] {new InputFilter.LengthFilter(4)};
    /**
     * An empty filter array, so installing it removes the four-character cap.
     */
    private final InputFilter[] noFilters = new InputFilter[0];
    protected JuvoCardEditText cardNumberEdit;
    protected TextView errorText;

    protected CreditCardFieldDelegate creditCardFieldDelegate;

    /**
     * Null means no type has been detected. updateCardIcon compares against this value, so
     * repeated reports of the same type do not restart the animation.
     */
    protected CardType cardType = null;
    protected final Set<CardType> cardTypeListeners = new CardTypeObserverSet(this);

    private ImageView cardIcon;
    /**
     * Starts true, so the field counts as valid until showError runs.
     */
    protected boolean valid = true;
    private TextView headerText;


    /**
     * The new type is stored before the animation starts, so getCardType returns it right away.
     * Null maps to the empty icon, VISA and MASTERCARD map to their own icons, and any other type
     * maps to the wrong-details icon.
     */
    protected void updateCardIcon(CardType newType) {
        Timber.d("updateCardIconUi called with newType:: " + newType + " current Type :: " + cardType);
        if (newType != cardType) {
            cardType = newType;
            int cardImage = R.drawable.ic_empty_card_icon;
            if (cardType != null) {
                switch (cardType) {
                    case VISA:
                        cardImage = R.drawable.ic_visa_icon;
                        break;
                    case MASTERCARD:
                        cardImage = R.drawable.ic_mastercard_icon;
                        break;
                    default:
                        cardImage = R.drawable.ic_wrong_card_details;
                }
            }
            animateIconChange(cardIcon, cardImage);
        } else {
            Timber.d("Card Icon not changed as no change");
        }
    }


    public CardNumberLayout(Context context) {
        this(context, null);
    }


    public CardNumberLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CardNumberLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // The child lookups below only work after inflation has added the children to this layout.
        inflate(context, R.layout.card_number_layout, this);
        cardIcon = findViewById(R.id.card_icon);
        cardNumberEdit = findViewById(R.id.card_number_edittext);
        errorText = findViewById(R.id.error_textview);
        headerText = findViewById(R.id.card_number_header);
        cardNumberEdit.setBackgroundResource(R.drawable.edit_text_line);
        // setJuvoCardEditTextCallback registers this one callback object both as the edit text's
        // delegate and as its text-change listener.
        cardNumberEdit.setJuvoCardEditTextCallback(new CardInputCallback(this));
        cardNumberEdit.setOnFocusChangeListener(new CardFocusListener(this));
    }


    protected void clearError() {
        errorText.setVisibility(View.GONE);
        cardNumberEdit.setBackgroundResource(R.drawable.edit_text_line);
        // Filters are changed only while the text has at most four characters. With longer text,
        // the filters currently set stay in place.
        if (cardNumberEdit.getText().length() <= 4) {
            removeLengthLimit();
        }
        valid = true;
  }



  protected void showError() {
        errorText.setVisibility(View.VISIBLE);
        cardNumberEdit.setBackgroundResource(R.drawable.edit_text_line_error);
        // For example, if the entry "41" fails validation, the field stays capped at four
        // characters until clearError lifts the cap.
        if (cardNumberEdit.getText().length() <= 4) {
            limitLengthToFour();
        }
        valid = false;
    }

    public boolean validateCardNumber() {
        if (cardNumberEdit.isValid()) {
            clearError();
        } else {
            showError();
        }
        // Returns the result of the same isValid check that chose between clearError and
        // showError.
        return cardNumberEdit.isValid();
    }

    private void removeLengthLimit() {
        cardNumberEdit.setFilters(noFilters);

    }


    private void limitLengthToFour() {
        cardNumberEdit.setFilters(maxLengthFilters);
    }


    public CardType getCardType() {
        return cardType;
    }


    public String getCreditCardNumber() {
        return cardNumberEdit.getText().toString();
    }


    public void setCardErrorText(String msg) {
        errorText.setText(msg);
    }


    public void setCardHeaderText(String msg) {
        headerText.setText(msg);
    }

    public void setCardNumber(String cardNumber) {
        cardNumberEdit.setText(cardNumber);
    }


    public void setCreditCardFieldDelegate(CreditCardFieldDelegate creditCardFieldDelegate) {
        this.creditCardFieldDelegate = creditCardFieldDelegate;
    }



    /**
     * The rotation is reset to 0 so that each flip starts from a flat icon, even if an earlier
     * flip was cut off.
     */
    public void animateIconChange(final ImageView imageView, int cardImage){

        // The drawable is resolved before the animation starts, so the flip listener only has to
        // swap it in once the icon is edge-on at 90 degrees.
        final Drawable newImage = getResources().getDrawable(cardImage);

        imageView.setRotationY(0.0f);

        // first half of the flip; the listener swaps the image and finishes the flip
        imageView.animate()
                .setDuration(100)
                .rotationY(90.0f)
                .setListener(new IconFlipListener(this, imageView, newImage));
    }

}
