/*
 * Registers itself with the view on construction. On each checkStatus it asks the repository for
 * the config and steers the view by the config's maintenance flag. start and stop toggle a flag
 * that both callbacks check, so stop does not cancel a request; it only drops the answer.
 */
package com.milalor.tigoshop.ui.maintenance;

import com.milalor.tigoshop.data.repository.Repository;
import com.milalor.tigoshop.di.component.AppComponent;
import com.milalor.tigoshop.util.TaskRunner;

import org.json.JSONObject;

/**
 * Reads the config again: maintenance over goes back to the start, otherwise the screen says it
 * is still on. Answers only while the screen is started.
 */
public class MaintenancePresenterImpl implements MaintenancePresenter {

    private final MaintenanceView view;
    private final Repository repository;
    private boolean started;

    public MaintenancePresenterImpl(MaintenanceView view, AppComponent component) {
        this.view = view;
        this.repository = component.getRepository();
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
    public void checkStatus() {
        repository.getConfig(new TaskRunner.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject config) {
                if (!started) {
                    return;
                }
                // A missing maintenance key reads as false, so the screen goes to the splash.
                if (config.optBoolean("maintenance")) {
                    view.showMaintenanceStillOnMessage();
                } else {
                    view.navigateToSplash();
                }
            }

            @Override
            public void onError(Exception error) {
                // Only the fact of an error is reported; the exception's message is not passed on.
                if (started) {
                    view.showErrorMessage();
                }
            }
        });
    }
}
