/*
 * Reads the bundled vragen.csv asset once at construction and parses each line into a Question.
 * The resulting list is handed out by reference through getQuestion and getQuestions, so every
 * caller shares and can change the same objects. An exception while reading or parsing is logged
 * and ends parsing, keeping the questions added so far. loadImage reads a webp image from the
 * verkeersborden asset folder, falling back to a placeholder.
 */
package app.quiz;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class QuestionLoader {
    /**
     * Shared with callers by reference; QuizSession resets givenAnswer directly on these objects.
     */
    private ArrayList<Question> questions;
    private final Context appContext;

    public QuestionLoader(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        this.appContext = context;
        this.questions = new ArrayList<Question>();

        try {
            InputStream inputStream = appContext.getAssets().open("vragen.csv");

            String rawData;
            // The whole file is read as UTF-8 text, and try-with-resources closes the reader
            // together with the asset stream.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, kotlin.text.Charsets.UTF_8))) {
                rawData = kotlin.io.TextStreamsKt.readText(reader);
            }

            // Splits on "\n" only. A trailing newline yields a last line of one empty field, so
            // fields.get(7) throws and is logged after all real lines are already added.
            for (String line : StringsKt.split(rawData, new String[]{"\n"}, false, 0)) {

                // The separator is quote, semicolon, quote, so a quote before the first field or
                // after the last field is not removed by this split.
                List<String> fields = StringsKt.split(line, new String[]{"\";\""}, false, 0);

                // The first answer is correct unless a later one is marked "true"
                int answerIndex = 1;
                // The check is case-sensitive and later flags override earlier ones. For example,
                // if fields 7 and 11 both contain "true", the result is 4; if none do, it is 1,
                // and field 5 is never read.
                boolean isTrue = StringsKt.contains(fields.get(7), "true", false);
                if (isTrue) {
                    answerIndex = 2;
                }

                isTrue = StringsKt.contains(fields.get(9), "true", false);
                if (isTrue) {
                    answerIndex = 3;
                }

                isTrue = StringsKt.contains(fields.get(11), "true", false);
                int correctAnswer;
                if (isTrue) {
                    correctAnswer = 4;
                } else {
                    correctAnswer = answerIndex;
                }

                // Answer texts sit at fields 4, 6, 8 and 10, each followed by its flag; no answer is
                // given yet.
                this.questions.add(new Question(fields.get(0), fields.get(1), fields.get(2), fields.get(3), fields.get(4), fields.get(6), fields.get(8), fields.get(10), correctAnswer, 0));
            }
        } catch (Exception ex) {
            // Only the message is logged and nothing is rethrown, so a missing asset leaves an
            // empty list.
            Log.e("Bram", "Error reading file vragen: " + ex.getMessage());
        }

    }

    /**
     * Opens the placeholder first, then swaps to the named image if that one opens. If the
     * placeholder itself is missing, its exception reaches the caller unwrapped.
     */
    public final Drawable loadImage(String imageName)  {
        try {
            InputStream ims = this.appContext.getAssets().open("verkeersborden/vraag.webp");

            // Fall back to the placeholder image when no image with this name exists
            try {
                InputStream named = this.appContext.getAssets().open("verkeersborden/" + imageName + ".webp");
                ims.close();
                ims = named;
            } catch (Exception ignored) {
            }

            Drawable d = Drawable.createFromStream(ims, null);
            ims.close();
            return d;
        } catch (Throwable thrown) {
            // Passes the original checked exception out without wrapping it. The throw statement
            // satisfies the compiler, since sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }


    public final Question getQuestion(int position) {
        return this.questions.get(position);
    }

    public final ArrayList<Question> getQuestions() {
        return this.questions;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so any throwable leaves unchanged and without a
        // ClassCastException.
        throw (T) thrown;
    }
}
