/*
 * Tests of the countdown screen shown before a quiz: the button id passed in the intent picks the
 * title and the quiz started afterwards, and the countdown only runs while the screen is in front.
 * Both tests wait in real time through TestSupport.waitUntil and then read the next started
 * activity from the Robolectric shadow.
 */
package com.wi.verkeersborden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class CountdownActivityTest {

    @Test
    public void showsQuiz2TitleThenStartsQuiz2AfterThreeSeconds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The main screen's button id serves as the game choice, here quiz 2.
        Intent intent = new Intent(app, CountdownActivity.class)
                .putExtra(app.getString(R.string.keySelectedGame), R.id.main_button_quiz2);
        long start = System.currentTimeMillis();
        // setup runs create through resume, so the countdown is already running when the title is
        // read.
        CountdownActivity activity = Robolectric.buildActivity(CountdownActivity.class, intent).setup().get();

        assertEquals(app.getString(R.string.main_button_quiz2),
                ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        TestSupport.waitUntil(activity::isFinishing, 6000);
        // At least 2.5 s must pass, which rules out a start without the countdown while leaving
        // slack below three seconds.
        assertTrue(System.currentTimeMillis() - start >= 2500);
        assertEquals(Quiz2Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void countdownWaitsWhileTheScreenIsAwayAndGoesOnWhenItReturns() throws Exception {
        // No game extra is given; the last assert shows the countdown then starts quiz 1.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CountdownActivity.class);
        ActivityController<CountdownActivity> controller = Robolectric.buildActivity(CountdownActivity.class, intent).setup();
        controller.pause().stop();
        // 4.5 s is longer than the countdown, so a timer still running while stopped would have
        // finished the activity once the main looper is idled.
        Thread.sleep(4500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(controller.get().isFinishing());

        // Coming back to the front lets the countdown go on until quiz 1 starts.
        controller.restart().resume();
        TestSupport.waitUntil(controller.get()::isFinishing, 6000);
        assertEquals(Quiz1Activity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
