package com.milalor.tigoshop.data.repository;

import com.milalor.tigoshop.stub.ShopBackend;
import com.milalor.tigoshop.util.TaskRunner;

import java.util.concurrent.Callable;

/**
 * The one repository of the app: every call goes to the shop's backend off the UI thread and
 * answers through a {@link TaskRunner.Callback} on the main thread.
 */
public class Repository {

    private static Repository instance;

    private final ShopBackend backend;

    Repository(ShopBackend backend) {
        this.backend = backend;
    }

    public static synchronized Repository getInstance() {
        if (instance == null) {
            instance = new Repository(ShopBackend.getInstance());
        }
        return instance;
    }

    private <T> void run(Callable<T> work, TaskRunner.Callback<T> callback) {
        TaskRunner.getInstance().execute(work, callback);
    }
}
