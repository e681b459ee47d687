/*
 * Collects card data through a name row, a card-number field, an expiration picker, a CVV field
 * and an email row. The rows at child positions 0 and 4 are generic icon-plus-input rows
 * configured in code. validate checks the fields in a fixed order, records the index of the first
 * failure (0 name through 4 email, or -1 if all pass) and reports it to an optional
 * ValidationListener. The email row is set up again whenever its optional flag changes, and
 * lockEditing hides that row and makes it optional. setCardDetail fills every field, and the
 * getters read current input.
 */
package com.milalor.tigo.payment.ui.addCard;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.milalor.tigo.payment.ui.JuvoEditTextLayout;
import com.milalor.tigo.payment.ui.validation.CvvValidator;
import com.milalor.tigo.payment.ui.validation.EmailValidator;
import com.milalor.tigo.payment.ui.validation.NameValidator;
import com.milalor.tigo.payment.ui.cardInput.CardNumberLayout;
import com.milalor.tigo.payment.ui.components.expirationdatepicker.ExpirationDatePicker;

import com.milalor.tigo.payment.R;

import creditcard.entry.core.delegate.CreditCardFieldDelegate;
import creditcard.entry.core.model.CardType;

/** CardDetailsEditView to validate the various field present inside it. Like email, nameOnCard,
 * creditCardNumber etc.. **/
public class CardDetailsEditView extends LinearLayout {

  private JuvoEditTextLayout nameLayout;
  private CardNumberLayout cardNumberLayout;
  private ExpirationDatePicker expirationPicker;
  private JuvoEditTextLayout cvvLayout;
  private JuvoEditTextLayout emailLayout;

  private ValidationListener validationListener;

  /**
   * Read only while setting up the email row; once true it stays true.
   */
  private boolean locked = false;
  /**
   * Defaults to false, so email starts out required with an empty hint.
   */
  private boolean emailOptional;

  public CardDetailsEditView(final Context context) {
    this(context, null);
  }

  public CardDetailsEditView(final Context context, final AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }

  public CardDetailsEditView(final Context context, final AttributeSet attributeSet,
      final int defaultAttr) {
    super(context, attributeSet, defaultAttr);
    setOrientation(VERTICAL);
    inflate(getContext(), R.layout.card_detail_edit_view_layout, this);
    bindViews(context);
  }

  private void bindViews(final Context context) {
    cvvLayout = findViewById(R.id.card_cvv_layout);
    cardNumberLayout = findViewById(R.id.card_number_layout);
    expirationPicker = findViewById(R.id.card_expiration_layout);

    cardNumberLayout.setCardHeaderText(context.getString(R.string.card_field_header));
    cardNumberLayout.setCardErrorText(context.getString(R.string.card_field_error));

    expirationPicker.setHeaderText(context.getString(R.string.expiration_date_header));
    expirationPicker.setErrorMessage(context.getString(R.string.expiration_date_error));

    cvvLayout.setInputType(InputType.TYPE_CLASS_NUMBER);
    // Numeric input capped at three characters.
    cvvLayout.setCharLength(3);
    cvvLayout.setTitle(context.getString(R.string.cvv_header));
    cvvLayout.setErrorMessage(context.getString(R.string.cvv_error));
    cvvLayout.setValidator(new CvvValidator());

    // setupField reads direct children by index, so the inflated layout must put the name row at
    // child 0 and the email row at child 4.
    setupField(context, 0);
    setupField(context, 4);
  }

  public boolean validate() {
    final int invalidIndex;

    // The else-if chain stops at the first failure: a valid name with a bad card number gives
    // index 1, and expiration, CVV and email are not checked.
    if (!nameLayout.validate()) {
      invalidIndex = 0;
    } else if (!cardNumberLayout.validateCardNumber()) {
      invalidIndex = 1;
    } else if (!expirationPicker.validateExpirationDate()) {
      invalidIndex = 2;
    } else if (!cvvLayout.validate()) {
      invalidIndex = 3;
    } else if (!emailLayout.validate()) {
      invalidIndex = 4;
    } else {
      // -1 means no field failed.
      invalidIndex = -1;
    }

    final boolean valid = invalidIndex == -1;
    // The listener gets either onValid or onInvalid with the failing index, and is skipped when
    // none is set.
    if (validationListener != null) {
      if (valid) {
        validationListener.onValid();
      } else {
        validationListener.onInvalid(invalidIndex);
      }
    }
    return valid;
  }

  public String getCVV() {
    return cvvLayout.getInputText();
  }

  public String getCardNumber() {
    return cardNumberLayout.getCreditCardNumber();
  }

  public CardType getCardType() {
    return cardNumberLayout.getCardType();
  }

  public String getEmail() {
    return emailLayout.getInputText();
  }

  public int getExpirationMonth() {
    return expirationPicker.getSelectedMonth();
  }

  public int getExpirationYear() {
    return expirationPicker.getSelectedYear();
  }

  public String getName() {
    return nameLayout.getInputText();
  }

  /**
   * Fills all five inputs; the expiration takes month and year together in one picker call.
   */
  public void setCardDetail(final CardDetails cardDetails) {
    nameLayout.setEditTextValue(cardDetails.getName());
    cardNumberLayout.setCardNumber(cardDetails.getCardNumber());
    expirationPicker.selectExpiration(cardDetails.getExpirationMonth(),
        cardDetails.getExpirationYear());
    cvvLayout.setEditTextValue(cardDetails.getCvv());
    emailLayout.setEditTextValue(cardDetails.getEmail());
  }

  public void setCreditCardFieldDelegate(final CreditCardFieldDelegate delegate) {
    cardNumberLayout.setCreditCardFieldDelegate(delegate);
  }

  public void setNameOnCardInput(final String nameOnCardInput) {
    nameLayout.setEditTextValue(nameOnCardInput);
  }

  public void setValidationListener(final ValidationListener validationListener) {
    this.validationListener = validationListener;
  }

  public interface ValidationListener {

    void onValid();

    void onInvalid(final int invalidIndex);
  }

  public interface CardDetails {

    String getName();

    String getCardNumber();

    int getExpirationMonth();

    int getExpirationYear();

    String getCvv();

    String getEmail();
  }

  /**
   * Runs once while binding views and again on each setEmailOptional; for position 4, repeat calls
   * replace the validator and hint each time.
   */
  private void setupField(final Context context, int layoutPosition) {
    final View view = getChildAt(layoutPosition);

    final ImageView imageView = view.findViewById(R.id.info_icon);
    final JuvoEditTextLayout editTextLayout =
        view.findViewById(R.id.info_edit_layout);
    switch (layoutPosition) {
      case 0:
        imageView.setImageResource(R.drawable.ic_icon_user);
        nameLayout = editTextLayout;
        nameLayout.setTitle(context.getString(R.string.payment_name_header));
        nameLayout.setErrorMessage(context.getString(R.string.payment_name_error));
        nameLayout.setValidator(new NameValidator());
        break;
      case 4:
        emailLayout = editTextLayout;
        // A locked form hides the whole email row; the title and error message from earlier setup
        // are kept.
        if (locked) {
          view.setVisibility(View.GONE);
        } else {
          imageView.setImageResource(R.drawable.ic_email);
          emailLayout.setTitle(context.getString(R.string.email_header));
          emailLayout.setErrorMessage(context.getString(R.string.email_error));

        }
        // A new validator is built on each call so it carries the current optional flag.
        final EmailValidator emailValidator = new EmailValidator(emailOptional);

        emailLayout.setValidator(emailValidator);

        if (emailOptional) {
          emailLayout.setHintInEditText(context.getResources().getString(R.string.email_hint_optional));
        } else {
          // An empty hint clears the optional hint when email becomes required again.
          emailLayout.setHintInEditText("");
        }
        break;
    }
  }

  /**
   * The value is written first, then the field is made read-only.
   */
  public void setEmail(final String email) {
    emailLayout.setEditTextValue(email);
    emailLayout.makeReadOnly();
  }

  public void setEmailOptional(final boolean emailOptional) {
    this.emailOptional = emailOptional;
    // Reruns the email-row setup so the new flag changes the validator, hint and visibility at
    // once.
    setupField(getContext(), 4);
  }

  /**
   * locked is set before setEmailOptional so the setupField rerun it triggers hides the email row.
   */
  public void lockEditing() {
    locked = true;
    setEmailOptional(true);
  }

}
