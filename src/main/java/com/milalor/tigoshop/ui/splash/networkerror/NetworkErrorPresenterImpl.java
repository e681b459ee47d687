/*
 * Decides whether the no-connection screen can go back to the splash. It first checks locally for
 * a config, then sends a config request whose success or failure alone decides.
 */
package com.milalor.tigoshop.ui.splash.networkerror;

import com.milalor.tigoshop.data.repository.Repository;
import com.milalor.tigoshop.di.component.AppComponent;
import com.milalor.tigoshop.util.ConfigHelper;
import com.milalor.tigoshop.util.TaskRunner;

import org.json.JSONObject;

/**
 * The connection is back when the device is online and the shop answers for its config.
 */
public class NetworkErrorPresenterImpl implements NetworkErrorPresenter {

    private final NetworkErrorView view;
    private final Repository repository;

    public NetworkErrorPresenterImpl(NetworkErrorView view, AppComponent component) {
        this.view = view;
        this.repository = component.getRepository();
        view.setPresenter(this);
    }

    @Override
    public void checkConnection() {
        // Without an available config the error shows at once and no request is sent.
        if (!ConfigHelper.isConfigAvailable()) {
            view.onNetworkError();
            return;
        }
        repository.getConfig(new TaskRunner.Callback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject config) {
                // The config content is not read; any successful answer counts as the shop being
                // reachable.
                view.navigateToSplash();
            }

            @Override
            public void onError(Exception error) {
                view.onNetworkError();
            }
        });
    }
}
