/*
 * Fetches the store balance through the repository and passes it to the view only while the screen
 * is started, as tracked by the onStart and onStop flag.
 */
package com.milalor.tigoshop.ui.store;

import com.milalor.tigoshop.data.repository.Repository;
import com.milalor.tigoshop.di.component.AppComponent;
import com.milalor.tigoshop.util.TaskRunner;

/**
 * Store presenter: asks the repository for the balance while the screen is started.
 */
public class StorePresenterImpl implements StorePresenter {

    private final StoreView view;
    private final Repository repository;
    /**
     * Read when the answer arrives, not when the request is made, so a balance that lands after
     * onStop is dropped even if it was requested while started.
     */
    private boolean started;

    public StorePresenterImpl(StoreView view, AppComponent component) {
        this.view = view;
        this.repository = component.getRepository();
        view.setPresenter(this);
    }

    @Override
    public void onStart() {
        started = true;
    }

    @Override
    public void onStop() {
        started = false;
    }

    @Override
    public void loadBalance() {
        repository.getStoreBalance(new TaskRunner.Callback<String>() {
            @Override
            public void onSuccess(String balance) {
                if (started) {
                    view.setBalance(balance);
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }
}
