/*
 * Shows a short countdown and then replaces itself with the chosen quiz screen. onCreate maps the
 * game id from the intent to a title and a target activity, then starts a Timer that runs
 * CountdownTask every second. The task runs on the timer's background thread and only posts a
 * message, so the handler changes the text and launches the quiz on the main thread. The timer is
 * cancelled on stop and on back, and a new one is made on restart.
 */
package com.wi.verkeersborden;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.wi.verkeersborden.quiz3.Quiz3Activity;

import java.util.Timer;
import java.util.TimerTask;

public class CountdownActivity extends androidx.appcompat.app.AppCompatActivity {

    private TextView countdownView;
    /**
     * Counts down to zero, and reaching zero is the signal to open targetActivity.
     */
    private int secondsLeft;
    private Timer timer;
    private Class targetActivity;

    private class CountdownTask extends TimerTask {

        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }

    }

    /**
     * Created while the activity is built on the main thread, so its messages are handled there
     * and may touch views.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The guard keeps the count from going below zero if a message is handled after it has
            // already reached zero.
            if (secondsLeft > 0) {
                secondsLeft--;
            }

            // Update countdown TextView
            countdownView.setText("" + secondsLeft);

            // The timer is cancelled first so no further ticks arrive. Then the quiz starts and
            // this screen finishes, so back from the quiz does not return here.
            if (secondsLeft == 0) {

                cancelTimer();

                final Intent intent = new Intent(CountdownActivity.this, targetActivity);
                startActivity(intent);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countdown);

        // Get selected game
        final Intent intent = getIntent();
        // When the extra is absent, the first quiz is chosen.
        final int selectedGame = intent.getIntExtra(getResources().getString(R.string.keySelectedGame), R.id.main_button_quiz1);
        String gameTitle = getResources().getString(R.string.main_button_quiz1);

        switch (selectedGame) {
            case R.id.main_button_quiz1:
                gameTitle = getResources().getString(R.string.main_button_quiz1);
                targetActivity = Quiz1Activity.class;
                break;
            case R.id.main_button_quiz2:
                gameTitle = getResources().getString(R.string.main_button_quiz2);
                targetActivity = Quiz2Activity.class;
                break;
            case R.id.main_button_quiz3:
                gameTitle = getResources().getString(R.string.main_button_quiz3);
                targetActivity = Quiz3Activity.class;
                break;
            default:
                break;
        }

        // Set game title
        final TextView title = findViewById(R.id.tvTitle);
        title.setText(gameTitle);

        // Set countdown
        countdownView = findViewById(R.id.tvCountdown);
        // Trace: the first tick runs at once (delay 0) and shows 3, and 2 and 1 follow a second
        // apart. The fourth tick, at about 3 seconds, reaches 0 and opens the quiz, so 4 is
        // visible only until the first tick.
        secondsLeft = 4;
        countdownView.setText("" + secondsLeft);

        // Start timer
        timer = new Timer();
        final CountdownTask countDownTask = new CountdownTask();
        timer.schedule(countDownTask, 0, 1000);
    }

    /**
     * A cancelled Timer cannot be scheduled again, which is why onRestart builds a new one.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onStop() {
        // The countdown waits while the screen is away, so the quiz never opens after the user has
        // left, and a rotated screen's old timer launches nothing.
        cancelTimer();
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Goes on from where it stopped when the user comes back.
        timer = new Timer();
        // The one-second first delay keeps the count from dropping the moment the screen comes
        // back.
        timer.schedule(new CountdownTask(), 1000, 1000);
    }

    @Override
    public void onBackPressed() {
        cancelTimer();
        super.onBackPressed();
    }
}
