/*
 * Runs a Callable on a cached thread pool and posts its result or exception to a Handler on the
 * main looper, so callbacks run on the UI thread. getInstance creates one instance on first use
 * and returns that same instance afterwards.
 */
package com.milalor.tigoshop.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the UI thread and hands its result, or its error, back on the main thread.
 */
public class TaskRunner {

    public interface Callback<R> {
        void onSuccess(R result);

        void onError(Exception error);
    }

    /**
     * Work and its callback in one object.
     */
    public abstract static class Task<R> implements Callable<R>, Callback<R> {
    }

    private static TaskRunner instance;

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized TaskRunner getInstance() {
        if (instance == null) {
            instance = new TaskRunner();
        }
        return instance;
    }

    public <R> void execute(Task<R> task) {
        // A Task is both the work and its own callback, so it is passed in both roles.
        execute(task, task);
    }

    public <R> void execute(Callable<R> work, Callback<R> callback) {
        executor.execute(() -> {
            try {
                // A null result still counts as success.
                R result = work.call();
                handler.post(() -> callback.onSuccess(result));
            } catch (Exception e) {
                // Any Exception thrown by call(), checked or unchecked, is delivered to onError on
                // the main thread instead of onSuccess.
                handler.post(() -> callback.onError(e));
            }
        });
    }
}
