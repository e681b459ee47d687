/*
 * Shows the outcome of an order: a success view with either a saved-card or a new-card panel, or
 * an error view with retry. bind inflates the layout, caches the views, builds a ResultAnimator on
 * the root, and picks a branch from the model status. Each branch hides the other two panels, so
 * one stays visible. Buttons report to the OrderResultListener through listener objects that
 * receive this layout, except the add-card button, which calls the listener directly.
 * playEntranceAnimation is valid only after bind and runs the animation once.
 */
package com.milalor.tigo.payment.ui.orederResult;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.milalor.tigo.payment.R;
import com.milalor.tigo.payment.ui.orederResult.model.OrderResultModel;
import com.milalor.tigo.payment.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderResultLayout extends RelativeLayout {

    // App variables reference
    private OrderResultModel viewModel;
    private Context context;

    // Animation variables
    private boolean animationPending = true;
    /**
     * animationPending starts true and is cleared after the first start, so repeated
     * playEntranceAnimation calls do not replay it. The animator is built on the root view in
     * bind.
     */
    private ResultAnimator animator;

    // Views reference
    private ImageView statusIcon;
    private TextView statusText;
    private TextView nextButton;
    private TextView errorText;
    private LinearLayout newCardLayout;
    private LinearLayout savedCardLayout;
    private LinearLayout errorLayout;

    /**
     * Protected and null until bind; playEntranceAnimation refuses to run while it is null.
     */
    protected OrderResultListener listener;

    public OrderResultLayout(Context context) {
        super(context, null, 0);
        this.context = context;
    }

    public OrderResultLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;
    }

    /**
     * The constructors do not inflate, so every cached view and the animator exist only after this
     * call.
     */
    public void bind(OrderResultModel viewModel, OrderResultListener listener) {
        inflate(context, R.layout.payment_order_result_layout, this);
        this.viewModel = viewModel;
        this.listener = listener;

        View rootLayout = findViewById(R.id.order_result_root_layout);
        animator = new ResultAnimator(rootLayout);

        statusIcon = findViewById(R.id.order_result_status_icon);
        statusText = findViewById(R.id.order_result_status_text);
        nextButton = findViewById(R.id.order_result_next_text);
        errorText = findViewById(R.id.order_result_error_text1);
        newCardLayout = findViewById(R.id.order_result_new_card_layout);
        savedCardLayout = findViewById(R.id.order_result_saved_card_layout);
        errorLayout = findViewById(R.id.order_result_error_layout);

        // Status 0 is the only success value, and any other status takes the error branch. On
        // success, the saved-card flag chooses the panel.
        if(viewModel.getStatus() == 0) {
            showSuccess();
            if(viewModel.isSavedCard()) {
                showSavedCard();
            } else {
                showNewCard();
            }

        } else {
            showError();
        }
    }

    /**
     * Sets only the icon and status text; panel visibility is left to showSavedCard or
     * showNewCard.
     */
    private void showSuccess() {
        VectorDrawableCompat icon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_success_check, null);
        statusIcon.setImageDrawable(icon);
        statusText.setText(viewModel.getStatusText());
    }

    private void showError() {
        newCardLayout.setVisibility(GONE);
        savedCardLayout.setVisibility(GONE);
        errorLayout.setVisibility(VISIBLE);

        VectorDrawableCompat icon = VectorDrawableCompat.create(context.getResources(), R.drawable.ic_payment_error, null);
        statusIcon.setImageDrawable(icon);
        statusText.setText(viewModel.getStatusText());

        // An empty error message falls back to the generic error string.
        if(StringUtils.isEmpty(viewModel.getErrorMessage())) {
            errorText.setText(context.getString(R.string.order_result_error_text));
        } else {
            errorText.setText(viewModel.getErrorMessage());
        }

        TextView retryButton = findViewById(R.id.order_result_error_retry_button);
        retryButton.setOnClickListener(new RetryListener(this));

        // The shared next button is relabeled per branch; here it takes the error label and
        // ErrorNextListener.
        nextButton.setText(context.getString(R.string.order_result_error_next_button));
        nextButton.setOnClickListener(new ErrorNextListener(this));
    }

    private void showNewCard() {
        savedCardLayout.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
        newCardLayout.setVisibility(VISIBLE);

        // The product name line is shown only when non-empty, and its text comes from a resource
        // pattern.
        if(!StringUtils.isEmpty(viewModel.getProductName())) {
            TextView productName = findViewById(R.id.order_result_new_card_product_name);
            productName.setVisibility(VISIBLE);
            productName.setText(context.getString(R.string.order_result_new_card_product_name, viewModel.getProductName()));
        }

        ((TextView) findViewById(R.id.order_result_new_card_phone_number)).setText(context.getString(R.string.order_result_new_card_phone_number, viewModel.getPhoneNumber()));
        ((TextView) findViewById(R.id.order_result_new_card_amount)).setText(Html.fromHtml(context.getString(R.string.order_result_new_card_amount, viewModel.getAmount())));
        // The amount above goes through Html.fromHtml, so markup in the amount string resource is
        // rendered.
        findViewById(R.id.order_result_new_card_more_details).setOnClickListener(new MoreDetailsListener(this));

        ((TextView) findViewById(R.id.order_result_new_card_masked_card)).setText(viewModel.getMaskedCard());
        ImageView cardIcon = findViewById(R.id.order_result_new_card_icon);
        // The card icon depends on the exact method text: "MASTERCARD" and "VISA" get their brand
        // icons, while any other value, including other letter case, gets the wrong-card icon. A
        // null method throws NullPointerException, since a String switch calls hashCode.
        switch(viewModel.getPaymentMethod()) {
            case "MASTERCARD":
                cardIcon.setImageResource(R.drawable.ic_mastercard_icon);
                break;

            case "VISA":
                cardIcon.setImageResource(R.drawable.ic_visa_icon);
                break;

            default:
                cardIcon.setImageResource(R.drawable.ic_wrong_card_details);
                break;

        }

        ((TextView) findViewById(R.id.order_result_new_card_name)).setText(viewModel.getCardName());

        // The lambda reads the listener field at click time, unlike the other buttons, which go
        // through listener objects.
        findViewById(R.id.order_result_new_card_add_card_button).setOnClickListener(view -> listener.onAddCard());

        // With a new card, the next button reads as later and reports through LaterListener.
        nextButton.setText(context.getString(R.string.order_result_later));
        nextButton.setOnClickListener(new LaterListener(this));
    }

    /**
     * Fills the same saved-card fields as OrderDetailsLayout, but the option text is always the
     * top-up string rather than a model value.
     */
    private void showSavedCard() {
        newCardLayout.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
        savedCardLayout.setVisibility(VISIBLE);

        if(!StringUtils.isEmpty(viewModel.getProductName())) {
            findViewById(R.id.order_saved_card_product_name_row).setVisibility(VISIBLE);
            ((TextView) findViewById(R.id.order_saved_card_product_name)).setText(viewModel.getProductName());
        }

        ((TextView) findViewById(R.id.order_saved_card_phone_number)).setText(viewModel.getPhoneNumber());
        ((TextView) findViewById(R.id.order_saved_card_amount)).setText(viewModel.getAmount());
        ((TextView) findViewById(R.id.order_saved_card_masked_card)).setText(viewModel.getMaskedCard());
        TextView paymentDate = findViewById(R.id.order_saved_card_payment_date);
        Date date = viewModel.getPaymentDate();
        // A null payment date shows the unavailable text; otherwise it shows day/month/year with a
        // 12-hour time and AM/PM marker.
        paymentDate.setText(date == null ? context.getString(R.string.order_result_unavailable) : new SimpleDateFormat("dd/MM/yyyy hh:mm a").format(date));
        ((TextView) findViewById(R.id.order_saved_card_payment_method)).setText(viewModel.getPaymentMethod());
        ((TextView) findViewById(R.id.order_saved_card_option)).setText(context.getString(R.string.order_result_saved_card_option_topup));
        ((TextView) findViewById(R.id.order_saved_card_transaction_id)).setText(viewModel.getTransactionId());
        ((TextView) findViewById(R.id.order_saved_card_order_id)).setText(viewModel.getOrderId());
        ((TextView) findViewById(R.id.order_saved_card_payment_processor_transaction_id)).setText(viewModel.getProcessorTransactionId());
        ((TextView) findViewById(R.id.order_saved_card_payment_authorization_code)).setText(viewModel.getAuthorizationCode());

        // The screenshot and next actions for this panel use their own listener classes, and next
        // reads as ready.
        findViewById(R.id.order_result_saved_card_take_screenshot).setOnClickListener(new SavedCardScreenshotListener(this));

        nextButton.setText(context.getString(R.string.order_result_ready));
        nextButton.setOnClickListener(new SavedCardNextListener(this));
    }

    /**
     * Throws IllegalStateException unless bind ran with a non-null model and listener. The first
     * valid call starts the animator, and later calls do nothing.
     */
    public void playEntranceAnimation() {
        if (viewModel != null && listener != null) {
            if (animationPending) {
                animator.start();
                animationPending = false;
            }
        } else {
            throw new IllegalStateException("OrderResultLayout was not initialized properly, please call initOrderResultLayout() before starting the animation.");
        }
    }

    /**
     * Callbacks from every branch. Only onMoreDetails has a default, so implementers must supply
     * the other five.
     */
    public interface OrderResultListener {
        void onRetry();
        void onNext();
        void onAddCard();
        void onTakeScreenshot();
        void onLater();
        /** The "more details" link of the new-card panel; the screen may open the order details. */
        default void onMoreDetails() {
        }
    }
}
