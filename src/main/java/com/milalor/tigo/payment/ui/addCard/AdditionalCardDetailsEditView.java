/*
 * Builds three input rows, for invoice name, NIT and address, each an icon plus a
 * JuvoEditTextLayout inflated from a shared row layout. Each row is configured by its position
 * with a title, an error message and a validator. The NIT and address rows are also prefilled with
 * default text. isValid checks the rows in order and stops at the first failure. Getters return
 * raw text, and setAdditionalInfoHandler can overwrite all three values with those from a handler.
 */
package com.milalor.tigo.payment.ui.addCard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.milalor.tigo.payment.ui.JuvoEditTextLayout;
import com.milalor.tigo.payment.ui.addCard.model.AdditionalInfoHandler;
import com.milalor.tigo.payment.ui.validation.AddressValidator;
import com.milalor.tigo.payment.ui.validation.NameValidator;
import com.milalor.tigo.payment.ui.validation.NitValidator;

import com.milalor.tigo.payment.R;

/** AdditionalCardDetail View which shows a list of {@link JuvoEditTextLayout} with {@link ImageView} **/
public class AdditionalCardDetailsEditView extends LinearLayout {

  /**
   * These three fields are assigned in addLine during construction, so the setters and getters can
   * rely on them afterwards.
   */
  private JuvoEditTextLayout invoiceNameLayout;
  private JuvoEditTextLayout nitLayout;
  private JuvoEditTextLayout addressLayout;

  public AdditionalCardDetailsEditView(final Context context) {
    this(context, null);
  }

  public AdditionalCardDetailsEditView(final Context context, final AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }

  public AdditionalCardDetailsEditView(final Context context, final AttributeSet attributeSet,
      final int defaultAttr) {
    super(context, attributeSet, defaultAttr);
    setOrientation(VERTICAL);
    // Rows are added in the constructor, before any caller can set values or validate.
    addFields(context);
  }

  /** Adds the three child rows to this view, each row contains an image view
   * and a {@link JuvoEditTextLayout}. **/
  private void addFields(final Context context) {
    final LayoutInflater inflater = LayoutInflater.from(context);

    // Each row gets full width, wrapped height and a top margin from the dimension resource.
    final LayoutParams layoutParams =
        new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    final int top =
        (int) context.getResources().getDimension(R.dimen.card_info_line_vertical_margin);
    layoutParams.setMargins(0, top, 0, 0);

    // The count of 3 matches switch cases 0 to 2; any other position would add a row with no icon,
    // title or validator.
    for (int i = 0; i < 3; i++) {
      addLine(context, inflater, layoutParams, i);
    }
  }

  /** Adding the child view based on the layoutPosition variable. **/
  private void addLine(final Context context, LayoutInflater inflater, LayoutParams layoutParams,
      int layoutPosition) {

    // attachToRoot is false so the row is returned unattached, then added below with the shared
    // params.
    final View view =
        inflater.inflate(R.layout.card_single_info_edit_layout, this, false);

    final ImageView imageView = view.findViewById(R.id.info_icon);
    final JuvoEditTextLayout editTextLayout =
        view.findViewById(R.id.info_edit_layout);
    switch (layoutPosition) {
      case 0:
        imageView.setImageResource(R.drawable.ic_icon_user);
        invoiceNameLayout = editTextLayout;
        invoiceNameLayout.setTitle(context.getString(R.string.name_of_invoice));
        invoiceNameLayout.setErrorMessage(context.getString(R.string.name_of_invoice_error));
        invoiceNameLayout.setValidator(new NameValidator());
        break;
      case 1:
        imageView.setImageResource(R.drawable.ic_id_icon);
        nitLayout = editTextLayout;
        nitLayout.setTitle(context.getString(R.string.nit_header));
        nitLayout.setErrorMessage(context.getString(R.string.nit_error));
        nitLayout.setValidator(new NitValidator());
        // The default text is placed with the cursor at its end, so the user can edit it in place.
        nitLayout.setEditTextValue("CF");
        break;
      case 2:
        imageView.setImageResource(R.drawable.ic_address);
        addressLayout = editTextLayout;
        addressLayout.setTitle(context.getString(R.string.address_header));
        addressLayout.setErrorMessage(context.getString(R.string.address_error));
        addressLayout.setValidator(new AddressValidator());
        addressLayout.setEditTextValue("Ciudad");
        break;
    }
    // Adds the row at the bottom, so the order on screen is name, NIT, address.
    addView(view, layoutParams);
  }

  /**
   * Short-circuits: if the name fails, the NIT and address rows are not checked and their error
   * lines stay as they were.
   */
  public boolean isValid() {
    return invoiceNameLayout.validate()
        && nitLayout.validate()
        && addressLayout.validate();
  }

  /** @return additional info**/
  public String getInvoiceName() {
    return invoiceNameLayout.getInputText();
  }

  public String getAddress() {
    return addressLayout.getInputText();
  }

  public String getNit() {
    return nitLayout.getInputText();
  }

  /**
   * Overwrites all three rows, replacing the NIT and address defaults too.
   */
  public void setEditTextValue(final AdditionalValues additionalValues) {
    invoiceNameLayout.setEditTextValue(additionalValues.getInvoiceName());
    nitLayout.setEditTextValue(additionalValues.getNit());
    addressLayout.setEditTextValue(additionalValues.getAddress());
  }

  public interface AdditionalValues {

    String getInvoiceName();

    String getNit();

    String getAddress();
  }

  /**
   * A null handler leaves the default values in place.
   */
  public void setAdditionalInfoHandler(final AdditionalInfoHandler handler) {
    if (handler != null) {
      setEditTextValue(handler.getAdditionalValues());
    }
  }
}
