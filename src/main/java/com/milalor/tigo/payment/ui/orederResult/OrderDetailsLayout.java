/*
 * Fills a saved-card order details panel from an OrderResultModel and wires its screenshot and
 * next actions. The constructors inflate nothing. bind inflates the layout into this view, stores
 * the model and listener, and then populateFields copies each model value into its TextView. Click
 * handlers receive this layout, and the listener is kept in a protected field.
 */
package com.milalor.tigo.payment.ui.orederResult;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.milalor.tigo.payment.R;
import com.milalor.tigo.payment.ui.orederResult.model.OrderResultModel;
import com.milalor.tigo.payment.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderDetailsLayout extends LinearLayout {

  private OrderResultModel viewModel;
  /**
   * Kept for inflating and for resource strings; bind and populateFields use it rather than
   * getContext().
   */
  private Context context;

  protected OrderDetailsListener listener;

  public OrderDetailsLayout(Context context) {
    super(context, null, 0);
    this.context = context;
  }

  public OrderDetailsLayout(Context context, AttributeSet attrs) {
    super(context, attrs, 0);
    this.context = context;
  }

  /**
   * Must run before any field lookup, because findViewById finds the child views only after the
   * inflate here.
   */
  public void bind(OrderResultModel viewModel, OrderDetailsListener listener) {
    inflate(context, R.layout.payment_order_details_layout, this);
    this.viewModel = viewModel;
    this.listener = listener;
    populateFields();
  }

  private void populateFields() {
    // The product name row is made visible only for a non-empty name; otherwise it keeps the
    // visibility set in the layout.
    if (!StringUtils.isEmpty(viewModel.getProductName())) {
      findViewById(R.id.order_saved_card_product_name_row).setVisibility(VISIBLE);
      ((TextView) findViewById(R.id.order_saved_card_product_name)).setText(viewModel.getProductName());
    }

    ((TextView) findViewById(R.id.order_saved_card_phone_number)).setText(viewModel.getPhoneNumber());
    ((TextView) findViewById(R.id.order_saved_card_amount)).setText(viewModel.getAmount());
    ((TextView) findViewById(R.id.order_saved_card_masked_card)).setText(viewModel.getMaskedCard());
    TextView paymentDate = findViewById(R.id.order_saved_card_payment_date);
    Date date = viewModel.getPaymentDate();
    // A null date shows the unavailable text. Otherwise the pattern gives day/month/year with a
    // 12-hour clock and AM/PM marker in the default locale.
    paymentDate.setText(date == null ? context.getString(R.string.order_result_unavailable) : new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(date));
    ((TextView) findViewById(R.id.order_saved_card_payment_method)).setText(viewModel.getPaymentMethod());
    TextView savedCardOption = findViewById(R.id.order_saved_card_option);
    // An empty option leaves whatever text the layout defines.
    if (!StringUtils.isEmpty(viewModel.getPaymentOption())) {
      savedCardOption.setText(viewModel.getPaymentOption());
    }
    ((TextView) findViewById(R.id.order_saved_card_transaction_id)).setText(viewModel.getTransactionId());
    ((TextView) findViewById(R.id.order_saved_card_order_id)).setText(viewModel.getOrderId());
    ((TextView) findViewById(R.id.order_saved_card_payment_processor_transaction_id)).setText(viewModel.getProcessorTransactionId());
    ((TextView) findViewById(R.id.order_saved_card_payment_authorization_code)).setText(viewModel.getAuthorizationCode());

    findViewById(R.id.order_details_take_screenshot).setOnClickListener(new TakeScreenshotListener(this));

    // The next text is relabeled with the ready string and reports through DetailsNextListener.
    TextView nextText = findViewById(R.id.order_details_next_text);
    nextText.setText(context.getString(R.string.order_result_ready));
    nextText.setOnClickListener(new DetailsNextListener(this));
  }

  public interface OrderDetailsListener {
    void onNext();
    void onTakeScreenshot();
  }
}
