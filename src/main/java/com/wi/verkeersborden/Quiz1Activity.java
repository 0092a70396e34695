package com.wi.verkeersborden;

import android.app.Fragment;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import app.quiz.ResultsDatabase;
import com.wi.utils.AppHelper;
import com.wi.utils.SignRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.TreeMap;

/**
 * First quiz type: each question is a sign shown with nine candidate options.
 */
public class Quiz1Activity extends androidx.appcompat.app.AppCompatActivity
        implements Quiz1Fragment.Quiz1Listener {

    private int correctCount;
    private int wrongCount;
    private int unansweredCount;
    private int currentIndex;

    private TreeMap<Integer, ArrayList<Integer>> questionAnswers;
    private PublisherAdView adView;

    /**
     * Show a dialog to quit the quiz when the user presses the quit button in the menu or pressed
     * the back key.
     */
    private void showQuitDialog() {

        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(Quiz1Activity.this);
        builder.setTitle(R.string.app_name);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage(R.string.alert_dialog_end_test);
        builder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finishQuiz();
            }
        });
        builder.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.create().show();
    }

    /**
     * Number of options shown with each question: nine sign images.
     */
    protected int getOptionCount() {
        return 9;
    }

    /**
     * The fragment that shows the question at this position in the session.
     */
    protected Fragment newQuestionFragment(final int questionIndex) {
        return Quiz1Fragment.newInstance(questionIndex);
    }

    /**
     * Returns getOptionCount() distinct sign indexes in random order, one of them the correct
     * currentIndex.
     */
    private ArrayList<Integer> buildOptions(final int currentIndex, final String currentSign, final int totalSigns) {

        final SignRepository signRepository = SignRepository.getInstance(Quiz1Activity.this);
        final ArrayList<Integer> options = new ArrayList<>();
        options.add(currentIndex);
        final Random randomIndexGenerator = new Random(System.nanoTime());
        // Loops forever when fewer than getOptionCount() indexes hold a name different from currentSign, since
        // only those are accepted.
        while (options.size() < getOptionCount()) {

            final int index = randomIndexGenerator.nextInt(totalSigns);
            final String newSign = signRepository.getSign(index);
            // Indexes with the same sign name as the answer are skipped so the correct choice is
            // unambiguous.
            if (!currentSign.equalsIgnoreCase(newSign)) {
                if (!options.contains(index)) {
                    options.add(index);
                }
            }
        }
        Collections.shuffle(options, new Random(System.nanoTime()));
        return options;
    }

    private void loadQuestions() {

        // Reset counters
        correctCount = 0;
        wrongCount = 0;
        unansweredCount = 0;

        // Get the number of questions to answer
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        final String val = preferences.getString
                (getResources().getString(R.string.pref_key_questions_per_session), "10");
        // Throws NumberFormatException when the stored preference is not a whole number.
        final int maxQuestions = Integer.valueOf(val);

        final SignRepository repository = SignRepository.getInstance(this);
        final int totalNrOfSigns = repository.size();

        questionAnswers.clear();
        // Fill options for each question
        final Random randomQuestionGenerator = new Random(System.nanoTime());
        // Needs at least maxQuestions signs whose label is under 100 characters, otherwise this
        // never ends.
        while (questionAnswers.size() < maxQuestions) {
            final int currentIndex = randomQuestionGenerator.nextInt(totalNrOfSigns);
            if (!questionAnswers.containsKey(currentIndex)) {
                final String currentSign = repository.getSign(currentIndex);
                String label = repository.getSignLabel(currentIndex);
                // Signs with labels of 100 or more characters are never picked as questions.
                if (label.length() < 100) {
                    ArrayList<Integer> options = buildOptions(currentIndex, currentSign, totalNrOfSigns);
                    questionAnswers.put(currentIndex, options);
                }
            }
        }
    }

    /**
     * Ends the quiz and shows the results.
     */
    private void finishQuiz() {

        // Start ResultActivity
        Intent quiz1Reslt = new Intent(this, UitslagenActivity.class);
        startActivity(quiz1Reslt);

        // Closing
        finish();
    }

    /**
     * Save the time stamp, good, wrong and unanswered counts in the results database.
     */
    private void saveResults() {

        // Write to database
        final String ATS = "A_TIME_STAMP";
        final String AGA = "A_GOOD_ANSWERS";
        final String AWA = "A_WRONG_ANSWER";
        final String ANA = "A_NO_ANSWER";

        final ResultsDatabase database = ResultsDatabase.getInstance(this);
        final ContentValues values = new ContentValues();
        values.put(ATS, System.currentTimeMillis());
        values.put(AGA, correctCount);
        values.put(AWA, wrongCount);
        values.put(ANA, unansweredCount);
        database.saveResult(values);
        // The database is closed right after one insert; each save fetches the instance again.
        database.close();
    }

    /**
     * Show the next question, or end the quiz after the last one.
     */
    private void showNextQuestion() {

        final androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        // Without an action bar no question is shown and the quiz never ends.
        if (supportActionBar == null) {
            return;
        }

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Read again on each question, so a changed setting mid-quiz moves the end point.
        final int maxQuestions = Integer.valueOf(preferences
                .getString(getResources().getString(R.string.pref_key_questions_per_session), "10"));

        // currentIndex counts shown questions, not sign indexes; with 10 questions, indexes 0 to 9
        // show a question and 10 saves and finishes.
        if (currentIndex < maxQuestions) {

            // The fragment gets the position in the session; it looks up its question through
            // getQuestionAnswers.
            final Fragment quiz1Fragment = newQuestionFragment(currentIndex);
            getFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.animator.enter, R.animator.exit)
                    .replace(R.id.layoutRootOefenen, quiz1Fragment)
                    .commitAllowingStateLoss();

            // Incremented after showing so the title reads 1-based, e.g. "1 of 10" for the first
            // question.
            currentIndex++;
            supportActionBar.setTitle(String.format(getResources().getString(R.string.question_progress), currentIndex, maxQuestions));

        } else {
            // Results are saved only when every question was reached; quitting through the dialog
            // skips saving.
            saveResults();
            finishQuiz();
        }
    }

    /**
     * Returns the live map, not a copy, so callers see and can change the session's questions.
     */
    public TreeMap<Integer, ArrayList<Integer>> getQuestionAnswers() {
        return questionAnswers;
    }


    @Override
    public void onCorrectAnswer() {
        correctCount++;

        // Play the right sound (if enabled in settings)
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (preferences.getBoolean(getResources().getString(R.string.pref_title_play_sound), true)) {
            // A new MediaPlayer is created on every answer and released once it has played; create
            // returns null when the sound can't be played.
            final MediaPlayer player = MediaPlayer.create(this, R.raw.ok);
            if (player != null) {
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
            }
        }
    }

    @Override
    public void onWrongAnswer() {
        wrongCount++;

        // Play the right sound ( if enabled in settings)
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        if (preferences.getBoolean(getResources().getString(R.string.pref_title_play_sound), true)) {
            final MediaPlayer player = MediaPlayer.create(this, R.raw.wrong);
            if (player != null) {
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
            }
        }
    }

    @Override
    public void onFeedbackDone() {
        showNextQuestion();
    }

    @Override
    public void onTimeUp() {
        // A timeout counts as unanswered and moves on without a sound.
        unansweredCount++;
        showNextQuestion();
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of leaving at once.
        showQuitDialog();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz1);

        // Must exist before loadQuestions, which clears and fills it.
        questionAnswers = new TreeMap<>();

        currentIndex = 0;

        // Set up the action bar
        final androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(R.string.main_button_quiz1);
        }

        // Load ad
        adView = findViewById(R.id.ad_view_oefenen);
        AppHelper.loadBannerAd(this, adView);

        // Pick the questions and their options
        loadQuestions();

        // Show first question
        showNextQuestion();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.quiz_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        final int id = item.getItemId();

        if (id == android.R.id.home || id == R.id.halt) {
            showQuitDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            if (AppHelper.shouldShowAds(this)) {
                adView.setVisibility(View.VISIBLE);
                adView.resume();
            } else {
                adView.setVisibility(View.GONE);
            }
        }
    }

}
