/*
 * Checks that the card adapter can create a holder for each listed view type. It uses a themed
 * Robolectric activity as the inflation context and an empty item list, because creating a holder
 * needs only the parent and the type.
 */
package com.milalor.tigoshop.base.adapter;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CardAdapterTest {

    @Test
    public void createsTheHolderOfEveryRegisteredViewType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The app theme is applied before any inflation, so layouts inflated through this activity
        // can resolve theme attributes that a bare Activity lacks.
        activity.setTheme(com.milalor.tigoshop.py.R.style.AppTheme);
        FrameLayout parent = new FrameLayout(activity);
        CardAdapter adapter = new CardAdapter(new ArrayList<>());
        int[] types = {100, 101, 102, 103, 104, 105, 107, 108, 210, 211, 212, 213, 214, 215, 216, 217, 218,
                300, 301, 302, 303, 304, 305, 306, 307, 308, 309, 400, 401, 402, 700};
        for (int type : types) {
            // The type is put in the failure message so that a failing assert names the view type
            // that could not be created.
            assertNotNull("view type " + type, adapter.onCreateViewHolder(parent, type).itemView);
        }
    }
}
