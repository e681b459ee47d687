/*
 * Takes the repository directly and registers itself with the view. On updatePhoneNumber it asks
 * the repository to check the number. start and stop set a flag that both callbacks test, so
 * answers that arrive while stopped are dropped, not kept.
 */
package com.milalor.tigoshop.ui.payment.editor;

import com.milalor.tigoshop.data.repository.Repository;
import com.milalor.tigoshop.util.TaskRunner;

/**
 * Updates the payment's phone number through the repository; answers are dropped after stop().
 */
public class PaymentEditorPresenterImpl implements PaymentEditorPresenter {

    private final PaymentEditorView view;
    private final Repository repository;
    private boolean started;

    public PaymentEditorPresenterImpl(PaymentEditorView view, Repository repository) {
        this.view = view;
        this.repository = repository;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        started = true;
    }

    @Override
    public void stop() {
        started = false;
    }

    @Override
    public void updatePhoneNumber(String phoneNumber) {
        repository.checkPhoneNumber(phoneNumber, new TaskRunner.Callback<String>() {
            // The number the repository returns is not used; the view is told only that the check
            // passed.
            @Override
            public void onSuccess(String number) {
                if (started) {
                    view.onUpdateSuccess();
                }
            }

            @Override
            public void onError(Exception error) {
                if (started) {
                    // A null exception message reaches the view as null.
                    view.showError(error.getMessage());
                }
            }
        });
    }
}
