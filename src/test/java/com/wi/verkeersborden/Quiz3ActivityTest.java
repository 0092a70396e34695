/*
 * Robolectric tests of quiz 3: the questions loaded at application start are checked line by line
 * against the vragen.csv asset, and sessions are played by clicking the answer checkbox on the
 * ViewPager page that shows a given question. The session tests read the questions from the
 * QuizSession singleton, wait in real time for the pager to move on or the activity to finish, and
 * check the saved result row and the next screen.
 */
package com.wi.verkeersborden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.wi.verkeersborden.quiz3.Quiz3Activity;
import com.wi.verkeersborden.quiz3.result.ResultQuiz3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.quiz.Question;
import app.quiz.QuizSession;

@RunWith(RobolectricTestRunner.class)
public class Quiz3ActivityTest {

    @Test
    public void loaderReadsEveryLineWithTheAnswerFlaggedTrue() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Question> loaded = MyApplication.questions.getQuestions();
        // Captures the text between each pair of double quotes; the quoted fields of a line are
        // counted by index.
        Pattern field = Pattern.compile("\"([^\"]*)\"");
        int line = 0;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                app.getAssets().open("vragen.csv"), StandardCharsets.UTF_8))) {
            for (String text; (text = in.readLine()) != null; line++) {
                Matcher m = field.matcher(text);
                int index = 0;
                int flagged = 0;
                String question = null;
                // Field 1 is the question text. From field 5 on, each odd field that reads true
                // flags an answer by (index - 3) / 2: field 5 gives 1, 7 gives 2, 9 gives 3 and 11
                // gives 4. A line with no true flag expects 0; with several, the last one wins.
                for (; m.find(); index++) {
                    if (index == 1) {
                        question = m.group(1);
                    } else if (index >= 5 && index % 2 == 1 && m.group(1).equals("true")) {
                        flagged = (index - 3) / 2;
                    }
                }
                // Loaded questions must follow the file order, one per line.
                assertEquals(question, loaded.get(line).getQuestionText());
                assertEquals(question, flagged, loaded.get(line).getCorrectAnswer());
            }
        }
        // After the loop line is the number of lines read, so the loader holds exactly one
        // question per line.
        assertEquals(line, loaded.size());
    }

    /** Clicks the answer on the page that shows this question. */
    private static void answer(Quiz3Activity activity, Question question, int answer) {
        int[] boxes = {R.id.cbAnswer31, R.id.cbAnswer32, R.id.cbAnswer33, R.id.cbAnswer34};
        // Every fragment is searched, since the pager can keep neighbouring pages alive; the page
        // is found by its question text, not by position.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            View page = f.getView();
            if (page != null && question.getQuestionText().contentEquals(
                    ((TextView) page.findViewById(R.id.tvQuestion3)).getText())) {
                // Answers are numbered 1 to 4, so answer 1 clicks cbAnswer31.
                page.findViewById(boxes[answer - 1]).performClick();
                return;
            }
        }
        throw new AssertionError("no page for " + question);
    }

    @Test
    public void sessionAnsweredRightThenWrongMovesOnAndSavesTheResult() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Two questions of 10 seconds, so the timer does not run out during the test.
        Quiz1ActivityTest.settings(app, "2", "10");
        UitslagenActivityTest.clearResults(app);
        Quiz3Activity activity = Robolectric.buildActivity(Quiz3Activity.class).setup().get();
        List<Question> questions = QuizSession.instance.getSessionQuestions();
        ViewPager pager = activity.findViewById(ViewIds.containerQuiz3);
        assertEquals(2, questions.size());

        long answered = System.currentTimeMillis();
        answer(activity, questions.get(0), questions.get(0).getCorrectAnswer());
        // Right after the click the pager still shows the answered question.
        assertEquals(0, pager.getCurrentItem());
        TestSupport.waitUntil(() -> pager.getCurrentItem() == 1, 6000);
        // The pager moves on only after at least 1.5 s of feedback.
        assertTrue(System.currentTimeMillis() - answered >= 1500);

        int right = questions.get(1).getCorrectAnswer();
        // Picks a wrong answer: 2 when the right one is 1, otherwise 1.
        answer(activity, questions.get(1), right == 1 ? 2 : 1);
        TestSupport.waitUntil(activity::isFinishing, 6000);

        // One right and one wrong answer.
        assertEquals(List.of(1, 1, 0), UitslagenActivityTest.onlyResult(app));
        assertEquals(ResultQuiz3Activity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        TestSupport.assertSoundsReleased();

        // A new session over every question holds none of the answers given above.
        Quiz1ActivityTest.settings(app, String.valueOf(MyApplication.questions.getQuestions().size()), "10");
        // Building the activity starts a new session in the singleton.
        Robolectric.buildActivity(Quiz3Activity.class).setup();
        assertEquals(0, QuizSession.instance.countCorrect());
    }

    @Test
    public void quizWaitsWhileAwayAndKeepsItsQuestionWhenTurned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Two seconds per question, shorter than the 3 s pause below.
        Quiz1ActivityTest.settings(app, "2", "2");
        UitslagenActivityTest.clearResults(app);
        ActivityController<Quiz3Activity> controller = Robolectric.buildActivity(Quiz3Activity.class).setup();
        ViewPager pager = controller.get().findViewById(ViewIds.containerQuiz3);
        Question second = QuizSession.instance.getSessionQuestions().get(1);

        controller.pause();
        Thread.sleep(3000);
        shadowOf(Looper.getMainLooper()).idle();
        // The pager stays on the first question while paused, even after the time per question has
        // passed.
        assertEquals(0, pager.getCurrentItem());
        controller.resume();
        // After resuming, the first question runs out of time and the pager moves on by itself.
        TestSupport.waitUntil(() -> pager.getCurrentItem() == 1, 4000);

        // Recreation rebuilds the activity; answering on the new instance only works if its pager
        // shows the second question again.
        controller.recreate();
        answer(controller.get(), second, second.getCorrectAnswer());
        TestSupport.waitUntil(controller.get()::isFinishing, 6000);
        // A timed-out first question and a right second one give the same counts as right then
        // wrong in the test above.
        assertEquals(List.of(1, 1, 0), UitslagenActivityTest.onlyResult(app));
    }
}
