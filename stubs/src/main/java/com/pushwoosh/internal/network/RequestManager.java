package com.pushwoosh.internal.network;

import android.os.Handler;
import android.os.Looper;

import com.milalor.tigoshop.App;
import com.milalor.tigoshop.util.NetworkUtils;
import com.pushwoosh.function.Callback;
import com.pushwoosh.function.Result;
import com.pushwoosh.repository.RepositoryModule;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Pushwoosh SDK's request manager and its server. The server knows the methods
 * below and refuses others; while it can't be reached (the device has no connection), a request
 * fails with {@link ConnectionException} and a new one is kept in the store
 * ({@link RepositoryModule#getRequestStorage()}) to be sent again.
 * Answers arrive later, on the main thread.
 */
public class RequestManager {

    private static final List<String> METHODS = Arrays.asList("registerDevice", "applicationOpen", "pushStat", "setTags");

    private final Handler handler = new Handler(Looper.getMainLooper());
    volatile boolean serverReachable = true;

    public <T> void sendRequest(PushRequest request, Callback<T, NetworkException> callback) {
        Result<T, NetworkException> result;
        if (!serverReachable || !NetworkUtils.isConnected(App.getContext())) {
            if (!(request instanceof CachedRequest)) {
                RepositoryModule.getRequestStorage().add(request);
            }
            result = Result.fromException(new ConnectionException("Pushwoosh server unreachable"));
        } else if (!METHODS.contains(request.getMethod())) {
            result = Result.fromException(new NetworkException("Unknown method " + request.getMethod()));
        } else {
            result = Result.fromData(null);
        }
        handler.post(() -> callback.process(result));
    }
}
