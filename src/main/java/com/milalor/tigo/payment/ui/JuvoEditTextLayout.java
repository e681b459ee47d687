/*
 * Lays out a labelled text input as a title, an edit field and an error line, with an optional
 * validator and error message. The error text and edit-field width come from XML attributes, and
 * callers set the rest through setters. validate() checks the current text. On a pass it hides the
 * error line and restores the normal underline; on a failure it shows the error message, if one is
 * set, with the error underline. With no validator, validate() reports valid, but validateText()
 * reports invalid.
 */
package com.milalor.tigo.payment.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milalor.tigo.payment.ui.validation.Validator;

import com.milalor.tigo.payment.R;

import timber.log.Timber;

public class JuvoEditTextLayout extends LinearLayout {

  private TextView titleView;
  private EditText editText;
  private TextView errorView;

  /**
   * Set from the XML attribute or from setErrorMessage; while it is null, a failed check changes
   * nothing on screen.
   */
  private String errorMessage;
  private Validator validator;
  private int layoutWidth;

  public JuvoEditTextLayout(final Context context) {
    this(context, null);
  }

  public JuvoEditTextLayout(final Context context, final AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }

  public JuvoEditTextLayout(final Context context, final AttributeSet attributeSet,
      final int defaultAttr) {
    super(context, attributeSet, defaultAttr);

    // No default style attribute or resource is passed, so only values from the XML tag or the
    // theme apply.
    final TypedArray attributes =
        getContext().getTheme().obtainStyledAttributes(attributeSet, R.styleable.PaymentEditText, 0, 0);

    try {
      errorMessage = attributes.getString(R.styleable.PaymentEditText_payment_error_message);
      // Falls back to MATCH_PARENT when the attribute is absent; also accepts the match_parent and
      // wrap_content keywords.
      layoutWidth = attributes.getLayoutDimension(R.styleable.PaymentEditText_edit_text_layout_width, ViewGroup.LayoutParams.MATCH_PARENT);
    } finally {
      // Recycled in finally so the TypedArray is released even if reading an attribute throws.
      attributes.recycle();
    }

    setOrientation(VERTICAL);
    // Inflating with this as root attaches the children, which the findViewById calls below need.
    inflate(getContext(), R.layout.payment_edittext_layout, this);

    titleView = findViewById(R.id.payment_edittext_title);
    editText = findViewById(R.id.payment_edittext);

    // Only a non-default width replaces the field's params: a 200px attribute gives
    // LayoutParams(200, WRAP_CONTENT), and wrap_content gives a wrapped width.
    if (layoutWidth != ViewGroup.LayoutParams.MATCH_PARENT) {
      final LinearLayout.LayoutParams editTextParams = new LinearLayout.LayoutParams(layoutWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
      editText.setLayoutParams(editTextParams);
    }

    errorView = findViewById(R.id.payment_edittext_error_view);

    editText.setOnFocusChangeListener(new EditTextFocusListener(this));
  }

  public void setTitle(final String title) {
    titleView.setText(title);
  }

  public void setErrorMessage(final String errorMessage) {
    this.errorMessage = errorMessage;
  }

  public void setInputType(final int inputType) {
    editText.setInputType(inputType);
  }

  public void setHintInEditText(final String hintText) {
    editText.setHint(hintText);
  }

  public void setValidator(final Validator validator) {
    this.validator = validator;
  }

  /**
   * TYPE_NULL and a null key listener block typing; disabling and making it unfocusable stop user
   * edits, while getInputText still returns the text.
   */
  public void makeReadOnly() {
    editText.setInputType(InputType.TYPE_NULL);
    editText.setKeyListener(null);
    editText.setEnabled(false);
    editText.setFocusable(false);
  }

  /**
   * Has three outcomes: validator passes (clear error, true), no validator (false, views
   * untouched), validator fails (showError, false).
   */
  protected boolean validateText(final String text) {
    Timber.d("Validation section with header :: " + titleView.getText());

    if (validator != null && validator.isValid(text)) {
      errorView.setVisibility(GONE);
      editText.setBackgroundResource(R.drawable.edit_text_line);
      Timber.d("Validation Successful");
      return true;
    } else if (validator == null) {
      Timber.d("No Validate found");
      return false;
    }

    Timber.d("Validation failed");
    showError();
    return false;
  }

  /**
   * Short-circuits to true when no validator is set, so that case never reaches validateText's
   * null branch.
   */
  public boolean validate() {
    return validator == null || validateText(editText.getText().toString());
  }

  public String getInputText() {
    return editText.getText().toString();
  }

  private void showError() {
    if (validator != null && errorMessage != null) {
      errorView.setText(errorMessage);
      errorView.setVisibility(VISIBLE);
      editText.setBackgroundResource(R.drawable.edit_text_line_error);
    }
  }

  /**
   * Replaces every existing filter with one length filter; a value of 3 caps input at three
   * characters.
   */
  public void setCharLength(final int charLength) {
    editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(charLength) });
  }

  public void setEditTextValue(final String value) {
    editText.setText(value);
    // Moves the cursor to the end of the newly set text.
    editText.setSelection(editText.getText().length());
  }
}
