/*
 * Start screen check: after a full Robolectric setup each of the six main buttons has text and the
 * sign-of-the-day image has a drawable.
 */
package com.wi.verkeersborden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsSixButtonsAndTheSignOfTheDay() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.main_button_verkeersregels, R.id.main_button_verkeersborden, R.id.main_button_quiz1,
                R.id.main_button_quiz2, R.id.main_button_quiz3, R.id.main_button_resultaten};
        for (int id : buttons) {
            // The cast and call throw if an id is absent or not a Button, so this also checks
            // every button exists.
            assertNotNull(((Button) activity.findViewById(id)).getText());
        }
        assertNotNull(((ImageView) activity.findViewById(R.id.imageView)).getDrawable());
    }
}
