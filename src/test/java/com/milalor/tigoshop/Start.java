package com.milalor.tigoshop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the app as a phone would: the manifest's MAIN/LAUNCHER activity, then every screen that
 * it opens, and prints the screen that shows with its texts. With {@code -Dlink=<uri>} the link is
 * then delivered as a phone delivers it (e.g. the sign-in redirect
 * {@code com.tigo.shop://tigoid?action=login&code=code-phone}) and the screen it leads to is
 * printed. Run: {@code mvn -B test -Dtest=Start [-Dlink=...]}.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    private final Map<Class<?>, ActivityController<? extends Activity>> started = new HashMap<>();
    private ActivityController<? extends Activity> current;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        open(launcher);
        run();
        String link = System.getProperty("link");
        if (link != null && !link.isEmpty()) {
            System.out.println("== link: " + link);
            open(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName()));
            run();
        }
    }

    /** Starts the app's activity that the intent resolves to; the same screen gets it as a new intent. */
    @SuppressWarnings("unchecked")
    private void open(Intent intent) throws Exception {
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        ActivityInfo info = intent.getComponent() != null ? null : found.isEmpty() ? null : found.get(0).activityInfo;
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : info == null ? null : info.name;
        if (name == null) {
            System.out.println("   opens outside the app: " + intent.getAction() + " " + intent.getData());
            return;
        }
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(name);
        ActivityController<? extends Activity> running = started.get(screen);
        if (running != null && !running.get().isFinishing()) {
            current = running.pause().stop();
            current.newIntent(intent);
            current.restart().resume();
            return;
        }
        current = Robolectric.buildActivity(screen, intent).setup();
        started.put(screen, current);
    }

    /** Lets the main looper and the background work run, following each screen that is opened. */
    private void run() throws Exception {
        for (int round = 0; round < 60; round++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Thread.sleep(20);
            Intent next = shadowOf(current.get()).getNextStartedActivity();
            if (next != null) {
                open(next);
            }
        }
        Activity shown = current.get();
        System.out.println("== screen: " + shown.getClass().getSimpleName() + (shown.isFinishing() ? " (finishing)" : ""));
        print(shown.getWindow().getDecorView());
    }

    private void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
