/*
 * Runs a timed quiz with one question per pager page, with paging turned off. onCreate starts or
 * keeps the QuizSession, fills the pager from its questions and starts a countdown. A Timer runs
 * CountdownTask once a second; its TickAction updates the progress bar and, at zero, stops the
 * timer and posts to the handler, which calls nextQuestion. nextQuestion advances a page and
 * restarts the countdown, or after the last page saves the score and opens the result screen. One
 * timer field is shared: each start replaces it, and stopTimer cancels the current one.
 */
package com.wi.verkeersborden.quiz3;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.wi.utils.AppHelper;
import com.wi.utils.NonSwipeableViewPager;
import com.wi.verkeersborden.R;
import com.wi.verkeersborden.ViewIds;
import com.wi.verkeersborden.quiz3.result.ResultQuiz3Activity;

import app.quiz.ResultsDatabase;
import app.quiz.QuizSession;

import kotlin.jvm.internal.Ref;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Timer;

public final class Quiz3Activity extends AppCompatActivity {

    /**
     * Created with the no-argument constructor during activity construction, so it binds to that
     * thread's Looper; the timer threads' messages therefore run nextQuestion there. Any message
     * advances, whatever its code. Through the weak reference, a queued message does not keep a
     * destroyed activity alive; if the activity is gone, the message is dropped.
     */
    public static final class NextQuestionHandler extends Handler {

        private final WeakReference<Quiz3Activity> outerRef;

        public NextQuestionHandler(WeakReference<Quiz3Activity> activityRef) {
            super();
            this.outerRef = activityRef;
        }

        public void handleMessage(Message msg) {
            Quiz3Activity quiz3Activity = this.outerRef.get();
            if (quiz3Activity != null) {
                quiz3Activity.nextQuestion();
            }
        }
    }

    private final WeakReference<Quiz3Activity> activityRef = new WeakReference<>(this);

    private final Handler handler = new NextQuestionHandler(this.activityRef);

    private HashMap<Integer, View> viewCache;

    private PublisherAdView adView;

    /**
     * Lets TickAction and DelayTickAction reach the private handler.
     */
    public static final Handler getHandler(Quiz3Activity activity) {
        return activity.handler;
    }

    /**
     * OK saves the result and opens the results even mid-quiz. Cancel only closes the dialog.
     */
    private final void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.app_name);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setMessage(R.string.alert_dialog_end_test);
        builder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
            public final void onClick(DialogInterface dialogInterface, int i) {
                showResults();
            }
        });
        builder.setNegativeButton(R.string.alert_dialog_cancel, DoNothingClickListener.INSTANCE);
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The setting is stored as a string of seconds, default "10". Bar max and progress both become
     * that count, so the bar starts full. With "10", the first tick after one second shows 9. A
     * non-numeric value makes parseInt throw.
     */
    private final void startTimer() {
        String timePerQuestion = PreferenceManager.getDefaultSharedPreferences(this).getString(getResources().getString(R.string.pref_key_time_per_question), "10");
        Ref.IntRef counter = new Ref.IntRef();
        counter.element = timePerQuestion != null ? Integer.parseInt(timePerQuestion) : 10;
        ProgressBar progressBar = (ProgressBar) findCachedView(ViewIds.progressBarQuiz3);
        progressBar.setProgress(counter.element);
        progressBar.setMax(counter.element);
        this.timer = new Timer("schedule", true);
        // First run after 1000 ms, then every 1000 ms at a fixed rate.
        this.timer.scheduleAtFixedRate(new CountdownTask(this, counter), 1000, 1000);
    }

    /**
     * A cancelled Timer cannot be reused, so each start builds a new one here.
     */
    private Timer timer;

    private final void initQuestionSet() {
        QuizSession.instance.startSession(this);
    }

    /**
     * The result is saved before leaving. finish removes this screen, so going back from the
     * results does not return to the quiz.
     */
    private final void showResults() {
        saveResult();
        startActivity(new Intent(this, ResultQuiz3Activity.class));
        finish();
    }

    /**
     * Every question not counted correct counts as wrong, so A_NO_ANSWER is always 0. With 10
     * questions and 7 correct, 3 are stored as wrong.
     */
    private final void saveResult() {
        int goodAnswers = QuizSession.instance.countCorrect();
        int wrongAnswers = QuizSession.instance.getSessionQuestions().size() - goodAnswers;
        ResultsDatabase db = ResultsDatabase.getInstance(this);
        ContentValues data = new ContentValues();
        data.put("A_TIME_STAMP", System.currentTimeMillis());
        data.put("A_GOOD_ANSWERS", goodAnswers);
        data.put("A_WRONG_ANSWER", wrongAnswers);
        data.put("A_NO_ANSWER", 0);
        db.saveResult(data);
        db.close();
    }

    // Looks up a view by id once and keeps it for later calls
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        // A null from findViewById is stored, but it reads back as missing, so a later call looks
        // again.
        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Runs on the handler's thread after a tick reached zero and stopped the timer. With 10
     * questions, index 8 moves to 9 and restarts the countdown, while index 9 ends the quiz.
     */
    public final void nextQuestion() {
        NonSwipeableViewPager viewPager = (NonSwipeableViewPager) findCachedView(ViewIds.containerQuiz3);
        if (viewPager.getCurrentItem() < QuizSession.instance.getSessionQuestions().size() - 1) {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            updateProgressLabel();
            startTimer();
        } else {
            showResults();
        }
    }

    /**
     * Two one-second ticks, so the next question follows about two seconds later through
     * DelayTickAction.
     */
    public final void startDelayTimer() {
        this.timer = new Timer("schedule", true);
        Ref.IntRef counter = new Ref.IntRef();
        counter.element = 2;
        this.timer.scheduleAtFixedRate(new DelayTask(this, counter), 1000, 1000);
    }

    /**
     * Does nothing before the first start. purge drops the cancelled tasks from the timer's queue.
     */
    public final void stopTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer.purge();
        }
    }

    /**
     * The page index is zero-based, so index 2 is shown as question 3 of the session total. The
     * title is left unchanged when there is no action bar.
     */
    public final void updateProgressLabel() {
        NonSwipeableViewPager viewPager = (NonSwipeableViewPager) findCachedView(ViewIds.containerQuiz3);
        int currentQuestionNumber = viewPager.getCurrentItem() + 1;
        int totalQuestions = QuizSession.instance.getSessionQuestions().size();
        String progressLabelFormat = this.getResources().getString(R.string.question_progress);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            String progressLabelText = String.format(progressLabelFormat, currentQuestionNumber, totalQuestions);
            actionBar.setTitle(progressLabelText);
        }

    }

    /**
     * Back asks whether to end the test instead of leaving at once.
     */
    public void onBackPressed() {
        this.showExitDialog();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_quiz3);
        this.adView = this.findViewById(R.id.ad_view_quiz3);
        AppHelper.loadBannerAd(this, this.adView);
        // A screen rebuilt after rotation keeps its session, whose questions its pages still show.
        if (savedInstanceState == null || QuizSession.instance.getSessionQuestions().isEmpty()) {
            // Must come before the adapter is set, because the adapter reads its page count and
            // questions from the session.
            this.initQuestionSet();
        }
        NonSwipeableViewPager viewPager = (NonSwipeableViewPager) this.findCachedView(ViewIds.containerQuiz3);
        viewPager.setAdapter(new QuestionPagerAdapter(this.getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            public void onPageSelected(int position) {
                Quiz3Activity.this.updateProgressLabel();
            }
        });
        // With paging off, only nextQuestion changes the page.
        viewPager.setPagingEnabled(false);
        ProgressBar progressBar = (ProgressBar) this.findCachedView(ViewIds.progressBarQuiz3);
        progressBar.setVisibility(View.VISIBLE);
        this.startTimer();
        this.updateProgressLabel();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = this.getMenuInflater();
        menuInflater.inflate(R.menu.menu_quiz, menu);
        return true;
    }

    protected void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }

        super.onDestroy();
    }

    /**
     * Home and the halt item both ask to end the test; other items get the default handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId != android.R.id.home && itemId != R.id.halt) {
            return super.onOptionsItemSelected(item);
        } else {
            this.showExitDialog();
            return true;
        }
    }

    protected void onPause() {
        if (this.adView != null) {
            this.adView.pause();
        }

        super.onPause();
        // Stops the countdown so no tick advances the quiz while the screen is paused.
        this.stopTimer();
    }

    protected void onResume() {
        super.onResume();
        // The countdown stopped in onPause starts again, with the full time; on the first resume
        // this replaces the one begun in onCreate.
        this.stopTimer();
        this.startTimer();
        if (this.adView != null) {
            // Ads are shown and resumed only when AppHelper allows them; otherwise the view is
            // hidden.
            if (AppHelper.shouldShowAds(this)) {
                this.adView.setVisibility(View.VISIBLE);
                this.adView.resume();
            } else {
                this.adView.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Pages come straight from the session list on each call. With
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible question fragment is resumed.
     * FragmentPagerAdapter calls getItem only for a position whose fragment it has not yet added.
     */
    public final class QuestionPagerAdapter extends FragmentPagerAdapter {

        public int getCount() {
            return QuizSession.instance.getSessionQuestions().size();
        }

        public Fragment getItem(int position) {
            return Quiz3Fragment.Companion.newInstance(QuizSession.instance.getSessionQuestions().get(position));
        }

        public QuestionPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }
    }
}
