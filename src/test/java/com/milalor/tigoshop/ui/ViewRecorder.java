package com.milalor.tigoshop.ui;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/** A view interface whose calls are recorded (last arguments per method), for presenter tests. */
public class ViewRecorder {

    public final Map<String, Object[]> calls = new HashMap<>();

    public <T> T view(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            calls.put(method.getName(), args == null ? new Object[0] : args);
            return null;
        }));
    }

    /** Runs the main looper until the method has been called (again), and answers its first argument. */
    public Object await(String method) throws InterruptedException {
        calls.remove(method);
        for (int i = 0; i < 300 && !calls.containsKey(method); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Object[] args = calls.get(method);
        if (args == null) {
            throw new AssertionError(method + " was not called; calls: " + calls.keySet());
        }
        return args.length > 0 ? args[0] : null;
    }
}
