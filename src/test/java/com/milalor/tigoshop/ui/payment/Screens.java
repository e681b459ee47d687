package com.milalor.tigoshop.ui.payment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.milalor.tigoshop.AppTestSupport;
import com.milalor.tigoshop.data.injection.DaoInjection;
import com.milalor.tigoshop.data.injection.ShopDao;
import com.milalor.tigoshop.stub.ShopBackend;
import com.milalor.tigoshop.util.AuthManager;
import com.milalor.tigoshop.util.FeatureFlags;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;

/** The payment screens as the app starts them, laid out so that their lists hold their rows. */
final class Screens {

    private Screens() {
    }

    /** A fresh backend and card store, signed in with the code, with the backend's config. */
    static void signIn(String code) throws Exception {
        AppTestSupport.resetBackend();
        Field dao = DaoInjection.class.getDeclaredField("shopDao");
        dao.setAccessible(true);
        if (dao.get(null) != null) {
            ((ShopDao) dao.get(null)).close();
        }
        dao.set(null, null);
        AuthManager.signIn(code);
        FeatureFlags.setConfig(ShopBackend.getInstance().getConfig());
    }

    /** The backend's data, to make input for a test. */
    static JSONObject backendData() throws ReflectiveOperationException {
        Field data = ShopBackend.class.getDeclaredField("data");
        data.setAccessible(true);
        return (JSONObject) data.get(ShopBackend.getInstance());
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T start(Intent intent) throws ClassNotFoundException {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the screen that the activity (or its fragment) started last. */
    static <T extends Activity> T next(Activity from) throws Exception {
        return start(started(from));
    }

    /** Waits for the next screen that the activity starts. */
    static Intent started(Activity from) throws InterruptedException {
        AppTestSupport.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    static View view(Activity activity, int id) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 8000);
        return decor.findViewById(id);
    }

    /** Runs the looper (and the clock, for animations) until the view shows. */
    static View await(Activity activity, int id) throws InterruptedException {
        View[] found = new View[1];
        AppTestSupport.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            found[0] = view(activity, id);
            return found[0] != null && found[0].isShown();
        });
        return found[0];
    }

    static void click(Activity activity, int id) {
        view(activity, id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }
}
