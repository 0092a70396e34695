/*
 * Robolectric tests driven through shared helpers: settings writes the session size, seconds per
 * question and sound into the default preferences before an activity is built, and page, image and
 * cardColor find views in the current question fragment. rightSlot takes the right answer's slot
 * from getQuestionAnswers, whose keys are the questions and whose values list their options. Tests
 * wait in real time for a new question fragment or for the activity to finish, then check the
 * single saved result row and the next screen.
 */
package com.wi.verkeersborden;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.wi.utils.SignRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Quiz 1 and quiz 2 (Quiz2Activity extends Quiz1Activity). */
@RunWith(RobolectricTestRunner.class)
public class Quiz1ActivityTest {

    /**
     * Three rows of three images: slot n sits in ROWS[n / 3] at SLOTS[n % 3], so slot 4 is the
     * second image of row2.
     */
    private static final int[] ROWS = {R.id.row1, R.id.row2, R.id.row3};
    private static final int[] SLOTS = {R.id.iv_oefenen_1, R.id.iv_oefenen_2, R.id.iv_oefenen_3};

    /** Questions per session and seconds per question through the app's settings, sound on. */
    static void settings(Context ctx, String questions, String seconds) {
        PreferenceManager.getDefaultSharedPreferences(ctx).edit()
                .putString(ctx.getString(R.string.pref_key_questions_per_session), questions)
                .putString(ctx.getString(R.string.pref_key_time_per_question), seconds)
                .putBoolean(ctx.getString(R.string.pref_title_play_sound), true)
                .commit();
        TestSupport.allowSounds();
    }

    private static View page(Quiz1Activity a) {
        // The question fragment is a framework fragment, so it is found through getFragmentManager
        // rather than the support manager.
        return a.getFragmentManager().findFragmentById(R.id.layoutRootOefenen).getView();
    }

    /** Slot of the current question's right answer (the option equal to the question's key). */
    private static int rightSlot(Quiz1Activity a, int question) {
        // The keys are copied to a list to index them by question number; this relies on the key
        // set's iteration order being the order the quiz asks them in.
        List<Integer> keys = new ArrayList<>(a.getQuestionAnswers().keySet());
        // Example: if question 0's key is 17 and its options are [5, 17, 9], the right slot is 1.
        return a.getQuestionAnswers().get(keys.get(question)).indexOf(keys.get(question));
    }

    private static View image(Quiz1Activity a, int slot) {
        return page(a).findViewById(ROWS[slot / 3]).findViewById(SLOTS[slot % 3]);
    }

    /** Background colour of the CardView around an answer image. */
    private static int cardColor(Quiz1Activity a, int slot) {
        // The image's parent is the card; its background must be a ColorDrawable or the cast
        // throws.
        return ((ColorDrawable) ((View) image(a, slot).getParent()).getBackground()).getColor();
    }

    private static void waitForNextQuestion(Quiz1Activity a) throws InterruptedException {
        View shown = page(a);
        // Each new question replaces the fragment, so a view different from the captured one means
        // the quiz moved on.
        TestSupport.waitUntil(() -> page(a) != shown, 6000);
    }

    @Test
    public void quiz1CountsRightWrongAndTimedOutAnswersAndShowsResults() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Three questions of 4 seconds each.
        settings(app, "3", "4");
        UitslagenActivityTest.clearResults(app);
        Quiz1Activity a = Robolectric.buildActivity(Quiz1Activity.class).setup().get();

        int right = rightSlot(a, 0);
        image(a, right).performClick();
        image(a, right == 0 ? 1 : 0).performClick(); // a second tap during the feedback counts nothing
        assertEquals(Color.GREEN, cardColor(a, right));
        waitForNextQuestion(a);

        right = rightSlot(a, 1);
        int wrong = right == 0 ? 1 : 0;
        image(a, wrong).performClick();
        assertEquals(Color.RED, cardColor(a, wrong));
        assertEquals(Color.GREEN, cardColor(a, right));
        waitForNextQuestion(a);

        // The third question is left unanswered and runs out its 4 seconds.
        TestSupport.waitUntil(a::isFinishing, 6000);
        // One right, one wrong and one timed-out question each add one to a different count.
        assertEquals(List.of(1, 1, 1), UitslagenActivityTest.onlyResult(app));
        assertEquals(UitslagenActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        TestSupport.assertSoundsReleased();
    }

    @Test
    public void leavingQuiz1Or2StopsTheQuestionCountdown() throws Exception {
        settings(RuntimeEnvironment.getApplication(), "1", "10");
        for (Class<? extends Quiz1Activity> quiz : List.of(Quiz1Activity.class, Quiz2Activity.class)) {
            ActivityController<? extends Quiz1Activity> controller = Robolectric.buildActivity(quiz).setup();
            ProgressBar bar = page(controller.get()).findViewById(R.id.progressBar);
            // Waits for the bar to drop below its start of 10 so the countdown is known to run
            // before the activity is torn down.
            TestSupport.waitUntil(() -> bar.getProgress() < 10, 3000);
            controller.pause().stop().destroy();
            int left = bar.getProgress();
            // 2.5 s of real time and an idle main looper would let a countdown still running lower
            // the bar.
            Thread.sleep(2500);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(quiz.getSimpleName(), left, bar.getProgress());
        }
    }

    @Test
    public void quiz2OffersTheSignTitleOnceAndCountsTheRightAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // One question of 5 seconds.
        settings(app, "1", "5");
        UitslagenActivityTest.clearResults(app);
        Quiz2Activity a = Robolectric.buildActivity(Quiz2Activity.class).setup().get();

        String sign = SignRepository.getInstance(app).getSign(a.getQuestionAnswers().firstKey());
        // The sign's title is the string resource named "bord_" plus the sign name; with no such
        // resource getIdentifier returns 0 and getString throws.
        String title = app.getString(app.getResources().getIdentifier("bord_" + sign, "string", app.getPackageName()));
        int[] ids = {R.id.answer_button_1, R.id.answer_button_2, R.id.answer_button_3, R.id.answer_button_4};
        List<Button> matching = new ArrayList<>();
        for (int id : ids) {
            Button b = page(a).findViewById(id);
            if (title.contentEquals(b.getText())) {
                matching.add(b);
            }
        }
        // Exactly one of the four buttons may show the right title, so no wrong option repeats it.
        assertEquals(1, matching.size());

        matching.get(0).performClick();
        matching.get(0).performClick(); // a second tap during the feedback counts nothing
        TestSupport.waitUntil(a::isFinishing, 6000);
        // A single right answer shows up only in the first count.
        assertEquals(List.of(1, 0, 0), UitslagenActivityTest.onlyResult(app));
    }
}
