package app.quiz;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class QuestionLoader {
    private ArrayList<Question> questions;
    private final Context appContext;

    /**
     * Parses every line of vragen.csv at construction; on any error the list stays as far as it
     * got and the failure is only logged.
     */
    public QuestionLoader(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");

        this.appContext = context;
        this.questions = new ArrayList<Question>();

        try {
            InputStream inputStream = appContext.getAssets().open("vragen.csv");
            Reader streamReader = (Reader)(new InputStreamReader(inputStream, kotlin.text.Charsets.UTF_8));
            BufferedReader bfBuffer = streamReader instanceof BufferedReader ? (BufferedReader)streamReader : new BufferedReader(streamReader, 8192);

            String rawData;
            try {
                rawData = kotlin.io.TextStreamsKt.readText(bfBuffer);
            } catch (Throwable readError) {
                kotlin.io.CloseableKt.closeFinally(bfBuffer, readError);
                throw readError;
            }
            kotlin.io.CloseableKt.closeFinally(bfBuffer, (Throwable)null);

            // Splitting on "\n" alone leaves a trailing "\r" on CRLF lines, and a trailing newline
            // gives an empty line that fails the field lookups and ends parsing.
            for (Iterator lineIterator = StringsKt.split(rawData, new String[]{"\n"}, false, 0).iterator(); lineIterator.hasNext(); ) {
                String line = (String)lineIterator.next();

                // Fields are separated by ";" between quotes; the first and last fields keep their
                // outer quote characters.
                List<String> line2 = StringsKt.split(line, new String[]{"\";\""}, false, 0);

                // This check of field 5 is overwritten before use; answer 1 is the default
                // instead.
                boolean isTrue = StringsKt.contains((CharSequence)line2.get(5), "true", false);
                // The first answer is correct unless a later one is marked "true"
                int answerIndex = 1;
                // Later answers win, so if several are marked "true" the highest index becomes
                // correct.
                isTrue = StringsKt.contains((CharSequence)line2.get(7), "true", false);
                if (isTrue) {
                    answerIndex = 2;
                }

                isTrue = StringsKt.contains((CharSequence)line2.get(9), "true", false);
                if (isTrue) {
                    answerIndex = 3;
                }

                isTrue = StringsKt.contains((CharSequence)line2.get(11), "true", false);
                int correctAnswer;
                if (isTrue) {
                    correctAnswer = 4;
                } else {
                    correctAnswer = answerIndex;
                }

                // Answer texts sit at fields 4, 6, 8 and 10, each followed by its flag; mask 512
                // forces givenAnswer to 0.
                this.questions.add(new Question((String)line2.get(0), (String)line2.get(1), (String)line2.get(2), (String)line2.get(3), (String)line2.get(4), (String)line2.get(6), (String)line2.get(8), (String)line2.get(10), correctAnswer, 0, 512, (kotlin.jvm.internal.DefaultConstructorMarker)null));
            }
        } catch (Exception ex) {
            Log.e("Bram", "Error reading file vragen: " + ex.getMessage());
        }

    }

    public final Drawable loadImage(String imageName)  {
        try {
            // The placeholder stream is opened first and stays in use if the named image is
            // missing.
            InputStream ims = this.appContext.getAssets().open("verkeersborden/vraag.webp");

            // Fall back to the placeholder image when no image with this name exists
            try {
                InputStream named = this.appContext.getAssets().open("verkeersborden/" + imageName + ".webp");
                ims.close();
                ims = named;
            } catch (Exception ignored) {
            }

            // May return null if the stream cannot be decoded.
            Drawable d = Drawable.createFromStream((InputStream)ims, (String)null);
            ims.close();
            return d;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }


    /**
     * Throws IndexOutOfBoundsException for a position outside the loaded list.
     */
    public final Question getQuestion(int position) {
        Question it = (Question)this.questions.get(position);
        return it;
    }

    public final ArrayList<Question> getQuestions() {
        return this.questions;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
