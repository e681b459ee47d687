/*
 * Combines a card-details section, a checkbox that enables an extra invoice-info section, and
 * confirm and cancel buttons into one form. The constructor inflates the layout and applies left
 * and right spacing from XML attributes to both sections and the checkbox margins, falling back to
 * dimension resources. It then wires the checkbox, button and card-field listeners, each built
 * with this view. isInputValid and buildPaymentDetails both branch on the checkbox, so while it is
 * unchecked the extra section is neither validated nor included.
 */
package com.milalor.tigo.payment.ui.addCard;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milalor.tigo.payment.ui.addCard.model.AdditionalInfo;
import com.milalor.tigo.payment.ui.addCard.model.AdditionalInfoHandler;
import com.milalor.tigo.payment.ui.addCard.model.CardPaymentDetails;

import com.milalor.tigo.payment.R;

import creditcard.entry.core.model.CardType;

/** View that shows Card View and additional detail {@link CheckBox} **/
public class AddCardView extends LinearLayout {

  /**
   * Null until setAddCardViewCallback is called; protected so listener objects and subclasses can
   * reach it.
   */
  protected Callback callback;

  protected CardDetailsEditView cardDetailsView;
  protected CheckBox moreItemCheckBox;
  protected AdditionalCardDetailsEditView additionalDetailsView;

  private TextView confirmButton;
  private TextView cancelButton;

  /**
   * Defaults to true and changes only through setEnableCardValidation.
   */
  boolean enableCardValidation = true;

  public AddCardView(final Context context) {
    this(context, null);
  }

  public AddCardView(final Context context, final AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }

  public AddCardView(final Context context, final AttributeSet attributeSet, int defaultAttr) {
    super(context, attributeSet, defaultAttr);
    setOrientation(VERTICAL);
    inflate(context, R.layout.add_card_view_layout, this);

    cardDetailsView = findViewById(R.id.payment_card_detail_edit_view);
    moreItemCheckBox = findViewById(R.id.payment_more_item_selection);
    additionalDetailsView = findViewById(R.id.payment_card_additional_detail_edit_view);

    confirmButton = findViewById(R.id.confirm);
    cancelButton = findViewById(R.id.cancel);
    // Default label; setConfirmText can replace it later.
    confirmButton.setText(context.getString(R.string.lib_common_continue_caps));

    // With a null attribute set, both getDimension calls below return their resource defaults.
    final TypedArray typedArray =
        context.obtainStyledAttributes(attributeSet, R.styleable.AddCardView);

    // getDimension yields pixels as a float; these values are rounded only where they are applied.
    final float paddingLeft = typedArray.getDimension(
        R.styleable.AddCardView_custom_padding_left,
        getResources().getDimension(R.dimen.card_detail_view_padding_left));

    final float paddingRight = typedArray.getDimension(
        R.styleable.AddCardView_custom_padding_right,
        getResources().getDimension(R.dimen.card_detail_view_padding_right));
    typedArray.recycle();

    final float checkBoxMarginTop = getResources().getDimension(R.dimen.add_additional_info_checkbox_top_layout);
    // The cast assumes the checkbox sits in a LinearLayout in the inflated layout; otherwise it
    // throws ClassCastException.
    final LayoutParams checkBoxParams = (LayoutParams) moreItemCheckBox.getLayoutParams();

    // Math.round turns, for example, 16.5px into 17px so the checkbox margins line up with the
    // section padding below.
    checkBoxParams.setMargins(Math.round(paddingLeft), Math.round(checkBoxMarginTop), Math.round(paddingRight), 0);
    moreItemCheckBox.setLayoutParams(checkBoxParams);

    // Sets only horizontal padding and overwrites any top and bottom padding with 0.
    cardDetailsView.setPadding(Math.round(paddingLeft), 0, Math.round(paddingRight), 0);
    additionalDetailsView.setPadding(Math.round(paddingLeft), 0, Math.round(paddingRight), 0);

    moreItemCheckBox.setText(context.getString(R.string.addition_info_selection));
    // Starts unchecked, so by default no additional info is validated or built.
    moreItemCheckBox.setChecked(false);
    moreItemCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this));

    confirmButton.setOnClickListener(new ConfirmClickListener(this));
    cancelButton.setOnClickListener(new CancelClickListener(this));

    cardDetailsView.setCreditCardFieldDelegate(new CardFieldDelegate(this));
  }

  /** @return {@link CardPaymentDetails} object data consists of {@link CardDetailsEditView} & if the check box is checked
   * then {@link AdditionalInfo} of {@link AdditionalCardDetailsEditView}**/
  public CardPaymentDetails buildPaymentDetails() {
    // Nothing is validated here, so callers that need checked data should run isInputValid first.
    final AdditionalInfo additionalInfo;
    if (moreItemCheckBox.isChecked()) {
      additionalInfo = new AdditionalInfo(additionalDetailsView);
    } else {
      // Null marks the additional section as not selected.
      additionalInfo = null;
    }
    return new CardPaymentDetails(cardDetailsView, additionalInfo);
  }

  /**
   * This hides the email row of the card section and makes it optional.
   */
  public void lockCardDetails() {
    cardDetailsView.lockEditing();
  }

  /**
   * && short-circuits: if the card fields fail, the additional fields are not checked, and their
   * errors appear only once the card section passes.
   */
  protected boolean isInputValid() {
    return moreItemCheckBox.isChecked()
        ? cardDetailsView.validate() && additionalDetailsView.isValid()
        : cardDetailsView.validate();
  }

  /** Callback which will listen to various {@link AddCardView} event. **/
  public interface Callback {

    void onCardTypeChanged(final CardType cardType);

    void onPaymentDetails(final CardPaymentDetails paymentDetails);

    void onError(String error);

    void onCancelled();
  }

  public void setAddCardViewCallback(final Callback callback) {
    this.callback = callback;
  }

  public void setEnableCardValidation(final boolean enableCardValidation) {
    this.enableCardValidation = enableCardValidation;
  }

  public void setNameOnCardInput(final String nameOnCard) {
    cardDetailsView.setNameOnCardInput(nameOnCard);
  }

  /**
   * Hiding does not uncheck the box, so a box checked earlier still affects validation and
   * building.
   */
  public void hideCheckBox() {
    moreItemCheckBox.setVisibility(GONE);
  }

  /**
   * The email becomes read-only after it is filled in.
   */
  public void setEmail(final String email) {
    cardDetailsView.setEmail(email);
  }

  public void setEmailOptional(final boolean emailOptional) {
    cardDetailsView.setEmailOptional(emailOptional);
  }

  public void setConfirmText(final String text) {
    confirmButton.setText(text);
  }

  public void setAdditionalInfoHandler(final AdditionalInfoHandler handler) {
    additionalDetailsView.setAdditionalInfoHandler(handler);
  }
}
