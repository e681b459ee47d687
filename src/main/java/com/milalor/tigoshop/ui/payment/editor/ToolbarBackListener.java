package com.milalor.tigoshop.ui.payment.editor;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The editor's toolbar back icon, debounced as ButterKnife's generated listeners are.
 */
public class ToolbarBackListener extends DebouncingOnClickListener {

    private final PaymentEditorActivity target;

    public ToolbarBackListener(PaymentEditorActivity_ViewBinding binding, PaymentEditorActivity target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onToolBarBackPressed();
    }
}
