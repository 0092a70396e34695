/*
 * Tests of the start screen's navigation: each main button and each options menu item starts its
 * screen, and a tap on the sign of the day opens the learning screen at that sign's category.
 * Button taps are also checked against the lines Robolectric's ShadowLog records under the
 * FirebaseAnalytics tag. The third test resets SignRepository's singleton and replaces its random
 * source through reflection so the sign of the day is known in advance.
 */
package com.wi.verkeersborden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.wi.utils.SignRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Test
    public void eachButtonStartsItsScreenAndLogsItsEvent() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.main_button_verkeersregels, R.id.main_button_verkeersborden, R.id.main_button_quiz1,
                R.id.main_button_quiz2, R.id.main_button_quiz3, R.id.main_button_resultaten};
        // Parallel arrays: index i of buttons, screens and events belongs to one button; all three
        // quiz buttons open the countdown and log OEFENEN.
        Class<?>[] screens = {VerkeersregelsListActivity.class, LerenActivity.class, CountdownActivity.class,
                CountdownActivity.class, CountdownActivity.class, UitslagenActivity.class};
        String[] events = {"REGELS", "LEREN", "OEFENEN", "OEFENEN", "OEFENEN", "UITSLAG"};
        String gameKey = activity.getString(R.string.keySelectedGame);
        for (int i = 0; i < buttons.length; i++) {
            TextView button = activity.findViewById(buttons[i]);
            // Log count before the click; exactly one new line must follow, and that line is read
            // at index logged.
            int logged = ShadowLog.getLogsForTag("FirebaseAnalytics").size();
            assertTrue(button.performClick());

            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
            if (screens[i] == CountdownActivity.class) {
                // The countdown learns which quiz to run from the button id itself under
                // keySelectedGame; the default -1 makes a missing extra fail.
                assertEquals(buttons[i], started.getIntExtra(gameKey, -1));
            }
            List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAnalytics");
            assertEquals(logged + 1, logs.size());
            String msg = logs.get(logged).msg;
            // The event name opens the message followed by a space, and the clicked button's text
            // appears as button=<text>.
            assertTrue(msg, msg.startsWith(events[i] + " ") && msg.contains("button=" + button.getText()));
        }
    }

    @Test
    public void menuItemsStartSettingsAboutAndRemoveAds() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] items = {R.id.action_settings, R.id.action_about, R.id.action_remove_ads};
        Class<?>[] screens = {SettingsActivity.class, AboutActivity.class, RemoveAdsActivity.class};
        for (int i = 0; i < items.length; i++) {
            // Each item's started intent is taken off the queue before the next click, so every
            // check sees only its own start.
            assertTrue(shadowOf(activity).clickMenuItem(items[i]));
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void signOfTheDayOpensTheSignsCategory() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // A fresh repository (an earlier test's keeps that test's context) showing the last sign.
        String[] signs = res.getString(R.string.quizlist).split(",");
        final int last = signs.length - 1;
        Field field = SignRepository.class.getDeclaredField("instance");
        field.setAccessible(true);
        // Clearing the static singleton makes getInstance build a new repository on this test's
        // application.
        field.set(null, null);
        field = SignRepository.class.getDeclaredField("random");
        field.setAccessible(true);
        // nextInt returns the last index whatever bound it gets, so the sign of the day is the
        // last entry of quizlist.
        field.set(SignRepository.getInstance(RuntimeEnvironment.getApplication()), new Random() {
            @Override
            public int nextInt(int bound) {
                return last;
            }
        });
        int category = 0;
        String[] categories = res.getStringArray(R.array.listBorden);
        // Finds the first category in listBorden whose comma-separated list holds that sign; if
        // none does, the index runs past the array and the test fails with an exception.
        while (!Arrays.asList(categories[category].split(",")).contains(signs[last])) {
            category++;
        }
        // Example: if that category reads "a,b,c" and the sign is "c", the expected first visible
        // position is 2.
        int position = Arrays.asList(categories[category].split(",")).indexOf(signs[last]);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.layout_sign_of_day).performClick());

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LerenActivity.class.getName(), started.getComponent().getClassName());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
        assertEquals(category, prefs.getInt(activity.getString(R.string.key_selected_category), -1));
        // The position key is the first-visible-position key with the category number appended,
        // one entry per category.
        assertEquals(position, prefs.getInt(activity.getString(R.string.key_first_visible_position) + category, -1));

        LerenActivity leren = Robolectric.buildActivity(LerenActivity.class, started).setup().get();
        // A LerenActivity built from the started intent opens its pager at that category.
        assertEquals(category, ((ViewPager) leren.findViewById(R.id.viewpager)).getCurrentItem());
    }
}
