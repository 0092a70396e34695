/*
 * Holds the current quiz session in static state that is reached through the single instance.
 * startSession fills the list with distinct random questions from the application's
 * QuestionLoader, reset to unanswered. Answers are then recorded on those shared objects, and
 * countCorrect tallies them. questionCount is captured once when the class initializes, so the
 * loader must already be filled by then, and later changes to its list are not seen.
 */
package app.quiz;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.wi.verkeersborden.MyApplication;
import com.wi.verkeersborden.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

public final class QuizSession {
    public static final QuizSession instance = new QuizSession();
    private static ArrayList<Question> questions = new ArrayList<>();
    private static ArrayList<String> askedIds = new ArrayList<>();
    private static final int questionCount;

    private QuizSession() {
    }

    private final Question pickRandomQuestion() {

        // Builds a new Random seeded from nanoTime on each call; nextInt throws for a count of 0,
        // which startSession avoids.
        int next = new Random(System.nanoTime()).nextInt(questionCount);

        return MyApplication.getQuestions().getQuestion(next);

    }

    public final ArrayList<Question> getSessionQuestions() {
        return questions;
    }

    static {
        questionCount = MyApplication.getQuestions().getQuestions().size();
    }

    public final void startSession(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        questions.clear();

        askedIds.clear();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The preference is stored as a string, and a non-numeric value makes parseInt throw
        // NumberFormatException.
        String value = prefs.getString(context.getResources().getString(R.string.pref_key_questions_per_session), "10");
        int sessionQuestionCount = value != null ? Integer.parseInt(value) : 10;
        // Draw random questions, skipping duplicates, until the session is full or holds every question
        if (1 <= questionCount) {
            while (true) {

                Question nextq = pickRandomQuestion();
                boolean found = false;
                // Duplicates are detected by id with a linear scan of the questions already drawn.
                for (Question item : questions) {
                    if (Intrinsics.areEqual(item.getQuestionId(), nextq.getQuestionId())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    // The loader's questions are shared, so an answer from an earlier session is cleared.
                    nextq.setGivenAnswer(0);
                    questions.add(nextq);
                }

                // The size is checked only after a pick, so a requested count of 0 or less still
                // yields one question.
                if (questions.size() >= sessionQuestionCount) {
                    return;
                }

                // Ends once every question is in, so a request larger than the question set still
                // terminates.
                if (questions.size() == questionCount) {
                    // For example, with 10 questions requested but only 5 in the set, the loop
                    // stops here at 5.
                    return;
                }
            }
        }
    }

    /**
     * Unanswered questions hold 0, which never equals a loader-set correct answer of 1 to 4. For
     * example, 3 matching answers out of 10 returns 3.
     */
    public final int countCorrect() {
        Iterator<Question> it = questions.iterator();
        int cnt = 0;
        while(it.hasNext()) {
            Question vraag = it.next();
            if (vraag.getGivenAnswer() == vraag.getCorrectAnswer())
            cnt++;
        }

        return cnt;
    }

}
