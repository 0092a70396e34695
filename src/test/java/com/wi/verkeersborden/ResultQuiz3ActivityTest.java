/*
 * Checks the quiz 3 result screen end to end. A session is started on the shared QuizSession, and
 * its questions get given answers. ResultQuiz3Activity is then built, and the test reads the score
 * line and each card's background color. It taps a card and follows the started intent into
 * ShowDetailedResultQuiz3Activity, whose pager and info dialog must show that same question. Both
 * activities read the session singleton, so the answers must be set before either activity is
 * built.
 */
package com.wi.verkeersborden;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.wi.utils.AppConstants;
import com.wi.verkeersborden.quiz3.result.ResultQuiz3Activity;
import com.wi.verkeersborden.quiz3.result.ShowDetailedResultQuiz3Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.quiz.Question;
import app.quiz.QuizSession;

@RunWith(RobolectricTestRunner.class)
public class ResultQuiz3ActivityTest {

    @Test
    public void showsScoreAndCardsAndOpensTheClickedQuestionWithItsExplanation() {
        Application app = RuntimeEnvironment.getApplication();
        Quiz1ActivityTest.settings(app, "3", "10");
        QuizSession.instance.startSession(app);
        List<Question> questions = QuizSession.instance.getSessionQuestions();
        // First right, second wrong, third unanswered.
        questions.get(0).setGivenAnswer(questions.get(0).getCorrectAnswer());
        // Picks an answer that differs from the correct one in every case: a correct answer of 1
        // gives 2, and any other value gives 1.
        questions.get(1).setGivenAnswer(questions.get(1).getCorrectAnswer() == 1 ? 2 : 1);

        ResultQuiz3Activity activity = Robolectric.buildActivity(ResultQuiz3Activity.class).setup().get();
        // Runs the work posted to the main looper, so the score and the list are bound before they
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.result_quiz3, 1, questions.size()),
                ((TextView) activity.findViewById(R.id.tv_good3)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.detail_result_list_q3);
        assertEquals(questions.size(), list.getAdapter().getItemCount());
        // An unanswered question gets the wrong-answer color as well; with three entries, the loop
        // needs a session of exactly three questions.
        int[] colors = {R.color.correct_answer, R.color.wrong_answer, R.color.wrong_answer};
        for (int i = 0; i < questions.size(); i++) {
            // findViewHolderForAdapterPosition returns null for a card that is not laid out, so
            // every card must fit on screen.
            View card = list.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(ContextCompat.getColor(app, colors[i]),
                    ((ColorDrawable) card.findViewById(ViewIds.layoutDetailResult).getBackground()).getColor());
        }

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowDetailedResultQuiz3Activity.class.getName(), detail.getComponent().getClassName());
        // The default of -1 makes a missing extra fail instead of matching position 1.
        assertEquals(1, detail.getIntExtra(AppConstants.SELECTED_RESULT_KEY, -1));

        ShowDetailedResultQuiz3Activity details =
                Robolectric.buildActivity(ShowDetailedResultQuiz3Activity.class, detail).setup().get();
        // The detail pager opens on the clicked position, so the info dialog below belongs to
        // question 1.
        assertEquals(1, ((ViewPager) details.findViewById(R.id.containerResultsQuiz3)).getCurrentItem());
        shadowOf(details).clickMenuItem(R.id.info);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(questions.get(1).getExplanation(),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }
}
