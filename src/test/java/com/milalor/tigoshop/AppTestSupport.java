package com.milalor.tigoshop;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.milalor.tigoshop.data.repository.Repository;
import com.milalor.tigoshop.di.component.AppComponent;
import com.milalor.tigoshop.stub.ShopBackend;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Test support: a fresh backend for each test, and waiting for answers that come on the main looper. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Drops the backend, repository and component singletons, so the next call reads the data file
     * anew; and lets ButterKnife's bound views take clicks again (a click disables them all until a
     * post on the main looper, which is dropped when a test ends before it runs).
     */
    public static void resetBackend() throws ReflectiveOperationException {
        for (Class<?> type : new Class<?>[] {ShopBackend.class, Repository.class, AppComponent.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Runs the main looper until the condition holds (at most about five seconds). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The class name of the next activity that the activity started, or null. */
    public static String nextStarted(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }
}
