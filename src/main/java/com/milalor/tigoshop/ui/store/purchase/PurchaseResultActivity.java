/*
 * Shows the outcome of a purchase from a PurchaseResultViewModel passed in the intent, then sends
 * the user onward when the next text or back is pressed. onCreate binds the views, fills them
 * through setupViews, and prepares a RevealAnimation on the root view, which onResume starts only
 * on the first resume. next() chooses the destination. On success it goes to an upsell screen or
 * home; on failure it offers a lend only when shouldOfferLend allows it. It finishes this screen
 * in every branch.
 */
package com.milalor.tigoshop.ui.store.purchase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalor.tigoshop.base.BaseActivity;
import com.milalor.tigoshop.py.R;
import com.milalor.tigoshop.ui.deeplink.model.AppLink;
import com.milalor.tigoshop.ui.deeplink.model.AppLinkType;
import com.milalor.tigoshop.ui.home.HomeActivity;
import com.milalor.tigoshop.ui.store.purchase.model.PurchaseResultViewModel;
import com.milalor.tigoshop.util.FeatureFlags;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class PurchaseResultActivity extends BaseActivity {

    private PurchaseResultViewModel resultViewModel;
    private RevealAnimation revealAnimation;
    /**
     * Keeps the reveal animation from replaying when the screen resumes again later.
     */
    private boolean isFirstResume = true;

    @BindView(R.id.purchase_result_root_layout)
    View mRootView;
    @BindView(R.id.purchase_result_status_icon)
    ImageView mStatusImage;
    @BindView(R.id.purchase_result_status_text)
    TextView mStatusText;
    @BindView(R.id.purchase_result_purchase_icon)
    ImageView mPurchaseImage;
    @BindView(R.id.purchase_result_purchase_name)
    TextView mNameText;
    @BindView(R.id.purchase_result_purchase_validity)
    TextView mValidityText;
    @BindView(R.id.purchase_result_purchase_details_text)
    TextView mDetailsText;
    @BindView(R.id.purchase_result_purchase_payment_title)
    TextView mPaymentTitle;
    @BindView(R.id.purchase_result_purchase_payment_text)
    TextView mPaymentText;
    @BindView(R.id.purchase_result_next_text)
    TextView mNextButton;

    /**
     * All three must hold: the purchase failed, the upsell lend flag is on, and a lend is
     * available. Both the button label and next() rely on this.
     */
    private boolean shouldOfferLend() {
        return resultViewModel.getStatus() == PurchaseResultViewModel.Status.FAIL
                && FeatureFlags.isUpSellLendEnabled() && resultViewModel.isLendAvailable();
    }

    private void setupViews() {
        mStatusText.setText(resultViewModel.getStatusText());
        mNameText.setText(resultViewModel.getName());
        mValidityText.setText(resultViewModel.getValidity());
        mDetailsText.setText(resultViewModel.getDetails());
        loadPurchaseImage();
        // Success shows the payment text. Any other status swaps in the alert icon and hides both
        // payment rows. The button reads "continue" when a lend will be offered and "return"
        // otherwise.
        if (resultViewModel.getStatus() == PurchaseResultViewModel.Status.SUCCESS) {
            mPaymentText.setText(resultViewModel.getPaymentText());
        } else {
            mStatusImage.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_alert_red));
            mPaymentTitle.setVisibility(View.GONE);
            mPaymentText.setVisibility(View.GONE);
            if (shouldOfferLend()) {
                mNextButton.setText(getString(R.string.continue_caps));
            } else {
                mNextButton.setText(getString(R.string.to_return));
            }
        }
    }

    private void loadPurchaseImage() {
        // A null or empty URL uses the local drawable. Otherwise the image loads remotely, with
        // ic_promo as placeholder and error image.
        if (resultViewModel.getImageUrl() == null || resultViewModel.getImageUrl().isEmpty()) {
            mPurchaseImage.setImageDrawable(ContextCompat.getDrawable(this, resultViewModel.getImageRes()));
        } else {
            RequestCreator picassoCreator = Picasso.with(this).load(resultViewModel.getImageUrl());
            picassoCreator.placeholder(ContextCompat.getDrawable(this, R.drawable.ic_promo));
            picassoCreator.error(ContextCompat.getDrawable(this, R.drawable.ic_promo));
            picassoCreator.into(mPurchaseImage);
        }
    }

    /**
     * Stores the result under "PurchaseResultViewModel", the key onCreate requires.
     */
    public static Intent newIntent(Context context, PurchaseResultViewModel purchaseResultViewModel) {
        Intent intent = new Intent(context, PurchaseResultActivity.class);
        intent.putExtra("PurchaseResultViewModel", purchaseResultViewModel);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_result_activity);

        ButterKnife.bind(this);

        // The result is mandatory; without the extra the activity fails immediately.
        if (getIntent().getExtras().containsKey("PurchaseResultViewModel")) {
            resultViewModel = getIntent().getExtras().getParcelable("PurchaseResultViewModel");
        } else {
            throw new NullPointerException("PurchaseResultViewModel can't be null");
        }
        setupViews();
        // Created after binding, because it needs the bound root view.
        revealAnimation = new RevealAnimation(mRootView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFirstResume) {
            revealAnimation.start();
            isFirstResume = false;
        }
    }

    @OnClick(R.id.purchase_result_next_text)
    public void next() {
        // On success with upsell products, the optional upsell screen opens with the product and
        // favorite ids. With no upsell products, home opens; it carries a FAVORITES app link only
        // when the favorite id is non-empty.
        if (resultViewModel.getStatus() == PurchaseResultViewModel.Status.SUCCESS) {
            if (!resultViewModel.getUpSellProducts().isEmpty()) {
                startActivity(UpSellOptionalActivity.createIntent(this, resultViewModel.getUpSellProducts(),
                        resultViewModel.getProductId(), resultViewModel.getFavoriteId()));
            } else {
                Intent returnIntent = new Intent(this, HomeActivity.class);
                if (!TextUtils.isEmpty(resultViewModel.getFavoriteId())) {
                    AppLink appLink = new AppLink(AppLinkType.FAVORITES);
                    appLink.setValue(resultViewModel.getFavoriteId());
                    returnIntent.putExtra("APP_LINK_KEY", appLink);
                }
                // If home is already in the task, the activities above it are cleared instead of
                // stacking a new copy.
                returnIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(returnIntent);
            }
        } else if (shouldOfferLend()) {
            startActivity(UpSellLendActivity.createIntent(this, resultViewModel.getProductId()));
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back behaves exactly like the next action, so it also navigates onward rather than just
        // closing.
        next();
    }
}
