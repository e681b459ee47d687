/*
 * Tests JuvoProgressBar's animation by drawing it onto a Canvas that records line lengths instead
 * of pixels and by moving the main looper's clock to step its ticker.
 */
package com.milalor.tigoshop.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JuvoProgressBarTest {

    /** Draws the bar; the part of the track that its progress line covers. */
    private static float drawn(JuvoProgressBar bar) {
        // The first line drawn is taken as the track and the second as the progress, so the ratio
        // is the filled fraction; a 300 px track under a 150 px line gives 0.5. Fewer than two
        // lines drawn throws IndexOutOfBoundsException.
        List<Float> lengths = new ArrayList<>();
        bar.draw(new Canvas() {
            @Override
            public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
                lengths.add(stopX - startX);
            }
        });
        return lengths.get(1) / lengths.get(0);
    }

    /** From its first draw the line fills the track in one second, redrawn by its ticker. */
    @Test
    public void drawsTheLineFillingInOneSecond() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JuvoProgressBar bar = new JuvoProgressBar(activity, null);
        activity.setContentView(bar);
        // layout alone gives the bar its 300 px width without a measure pass.
        bar.layout(0, 0, 300, 30);
        assertEquals(0f, drawn(bar), 0.02f);
        // Cleared first so wasInvalidated proves the ticker, not this test, asked for the redraw.
        shadowOf(bar).clearWasInvalidated();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(true, shadowOf(bar).wasInvalidated());
        assertEquals(0.5f, drawn(bar), 0.05f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // After 1100 ms in all, past the one second fill, the ticker has stopped.
        assertFalse(bar.running);
    }
}
