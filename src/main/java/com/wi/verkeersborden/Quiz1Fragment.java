package com.wi.verkeersborden;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.wi.utils.SignRepository;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Quiz question fragment that shows the name of a sign and lets the user pick the matching sign image.
 */
public class Quiz1Fragment extends Fragment implements View.OnClickListener
{
    private TextView questionView;
    private ArrayList<ImageView> answerViews;
    /**
     * Countdown ticks once per second; the feedback timer fires once three seconds after an
     * answer. Both are cancelled before a new question or callback.
     */
    private Timer countdownTimer, feedbackTimer;
    private Quiz1Listener listener;
    private ProgressBar timerBar;
    /**
     * correctIndex stays -1 when the answer list lacks the question key; questionIndex is a
     * position in the map's key order, not a key.
     */
    private int correctIndex, questionKey, questionIndex;


    /**
     * Handler of countdown task. In here we decrease value of progressbar.
     */
    private final Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The bar counts down from the configured seconds; each tick removes one second and at
            // zero the listener is told once, since the timers are cancelled first.
            int i = timerBar.getProgress();
            if (i > 0) {
                i--;
                timerBar.setProgress(i);
            } else {
                // After detach no time-up is reported, so a detached fragment does not drive the
                // quiz.
                if (listener != null) {
                    cancelTimers();
                    listener.onTimeUp();
                }
            }
        }
    };


    /**
     * Helper to cancel the countdown timer and the feedback timer
     */
    private void cancelTimers() {
        if(countdownTimer != null)
        {
            countdownTimer.cancel();
        }

        if(feedbackTimer != null)
        {
            feedbackTimer.cancel();
        }
    }

    /**
     * Finds the key of the question at the given position in the question map.
     */
    private int findQuestionKey(int position) {
        // Returns 0 when the position is beyond the number of keys.
        int head = 0, key = 0;

        Map<Integer,ArrayList<Integer>> answers = ((Quiz1Activity)getActivity()).getQuestionAnswers();

        // Depends on the map's iteration order, which must stay the same between calls for an
        // index to keep naming the same question.
        for (int k : answers.keySet()) {
            if(head == position) {
                key = k;
                break;
            }
            else {
                head++;
            }
        }

        return key;
    }



    /**
     * Handler of feedback task. In here we tell the listener that the feedback is done.
     */
    private final Handler feedbackHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Cancelling first ensures no pending countdown tick follows the feedback-done
            // callback.
            if (listener != null) {
                cancelTimers();
                listener.onFeedbackDone();
            }
        }
    };

    /**
     * Start question
     */
    private void startQuestion() {

        // Cancels timers left from an earlier run so two countdowns never update the bar at once.
        cancelTimers();

        // Get the database
        SignRepository signRepo = SignRepository.getInstance(getActivity());

        //We maken een array aan waarin de mogelijke antwoorden worden opgehaald
        final ArrayList<Integer> answers;



        //Ophalen van de antwoorden
        correctIndex = -1;
       questionKey = findQuestionKey(questionIndex);
        // At most nine answers fit the image views built in onCreateView; a longer list would
        // overrun them.
        answers = ((Quiz1Activity)getActivity()).getQuestionAnswers().get(questionKey);

        //Voor ieder antwoord toevoegen we het bord aan de antwoorden.
        for (int answerIndex = 0; answerIndex < answers.size(); answerIndex++)
        {
            //Ophalen van de antwoord
            final int questionAnswerKey = answers.get(answerIndex);

            //Als het correct antwoord is houden we de positie bij
            if(questionAnswerKey == questionKey)
            {
                correctIndex = answerIndex;
            }

            //We pakken de viewer en zorgen dat we weten wat de nummer is door tag te vullen
             ImageView answerImg = answerViews.get(answerIndex);
            // The tag is the slot index, which onClick uses to compare with correctIndex.
            answerImg.setTag(Integer.valueOf(answerIndex));

            //Maakt de achtergrond kleur schoon
            CardView cardView = (CardView)answerImg.getParent();
            // Resets the colour left by the previous answer's feedback.
            cardView.setBackgroundColor(Color.WHITE);

            //Zet de luisteraar op het bord
            answerImg.setOnClickListener(this);

            // En de afbeelding laden
            loadImage(answerImg, signRepo.getSign(questionAnswerKey));
        }

        //Zet het label op de naam van het gevraagde bord
        String questionLabel = signRepo.getSignLabel(questionKey);
        questionView.setText(questionLabel);

        //Zorg dat de langte van de voortang overeenkomt met de countDownTimer.
        SharedPreferences perfs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Stored as a string; the default "10" means a ten-second countdown. A non-numeric value
        // throws NumberFormatException.
        int timeCountDown = Integer.valueOf(perfs.getString(getResources().getString(R.string.pref_key_time_per_question), "10"));
        // Progress starts at the max set in onCreateView; with 10, the bar reaches 0 after ten
        // ticks and time-up fires on the eleventh, about ten seconds in.
        timerBar.setProgress(timeCountDown);


        //Starten van de timer die de voortgang balk bijwerkt met de juiste countdown.
        countdownTimer = new Timer();
        Quiz1CountdownTask quizQuestionTask = new Quiz1CountdownTask();
        // First tick runs at once, then every second; TimerTask runs off the main thread, so it
        // only posts to the handler that updates the view.
        countdownTimer.schedule(quizQuestionTask, 0, 1000L);
    }

    /**
     * Loads image
     * @param iv    image view to update with the image
     */
    private void loadImage(final ImageView iv, String bord) {
        // Load image
        try {
            AssetManager am = getActivity().getAssets();

            // Sign images live under the verkeersborden assets folder as WebP files named after
            // the sign.
            String imageName = "verkeersborden/" + bord + ".webp";
            InputStream is = am.open(imageName);

            //En maak waar we naar iv kijken gelijk aan de afbeelding
            iv.setImageDrawable(Drawable.createFromStream(is, null));
            is.close();
        } catch(IOException ex) {
            // A missing image is only logged and the view keeps its previous drawable.
            Log.e("Bram", "Error loading image: " + ex.getMessage());
        }
    }

    /**
     * Instantiate a new fragment.
     *
     * @param questionIndex     number of the question.
     * @return A new instance of fragment Quiz1Fragment.
     */
    public static Quiz1Fragment newInstance(int questionIndex) {
        Quiz1Fragment fragment = new Quiz1Fragment();
        Bundle args = new Bundle();
        args.putInt("ARG_CURRENT_QUESTION", questionIndex);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Gets called when this fragment is attached.
     *
     * @param context The activity that contains this fragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement Quiz1Listener, otherwise attaching fails.
        if (context instanceof Quiz1Listener) {
            listener = (Quiz1Listener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnQuizFragmentInteractionListener");
        }
    }

    /**
     * Hier kijken we wat iemand heeft aangeklikt met het scherm
     */
    @Override
    public void onClick(View v)
    {
        // Once answered, further taps during the feedback count nothing.
        if (feedbackTimer != null)
        {
            return;
        }

        //We controleren met de waarde
        int tag = (Integer) v.getTag();

        //Ophalen van het gekozen en het juiste antwoord
        ImageView answerImageView = answerViews.get(tag);
        // Throws if correctIndex is still -1, that is when the answers lack the question key.
        ImageView correctAnswerImageView = answerViews.get(correctIndex);

        //Als we het goede te pakken hebbe geven we aan dat dit correct it en informeren we de baas dat dit zo is
        if (tag == correctIndex) {
            //Verander kleur
            FrameLayout frameLayout = (CardView)answerImageView.getParent();
            frameLayout.setBackgroundColor(Color.GREEN);

            //En laten we onze master weten dat dit goed is
            if (listener != null) {
                listener.onCorrectAnswer();
            }
        }

        //Anders is het antwoord fout
        else {
            //Hierbij maken we de achtergrond rood
            FrameLayout frameLayout1 = (CardView)answerImageView.getParent();
            frameLayout1.setBackgroundColor(Color.RED);

            //Maar we informeren de juiste antwoord wel.
            FrameLayout frameLayout2 = (CardView)correctAnswerImageView.getParent();
            frameLayout2.setBackgroundColor(Color.GREEN);

            if (listener != null) {
                listener.onWrongAnswer();
            }
        }

        //Stop de aftelling
        countdownTimer.cancel();

        //En voor de feedback wat nieuws zodat de gebruiker kort naar het overzicht kijkt.
        feedbackTimer = new Timer();
        Quiz1FeedbackTask feedbackTask = new Quiz1FeedbackTask();
        // Three seconds of feedback before the listener moves on.
        feedbackTimer.schedule(feedbackTask, 3000L);
    }

    /**
     * Gets called when this fragment is created.
     *
     * @param savedInstanceState Bundle containing the previously saved
     *                           instance data.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            questionIndex = getArguments().getInt("ARG_CURRENT_QUESTION");
        }

        // Repeats the cast done in onAttach; it throws if the host is not a Quiz1Listener.
        listener = (Quiz1Listener) getActivity();
    }

    /**
     * Gets called when the fragment should draw its user interface.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz1, container, false);

        // Get the question view
        questionView = (TextView) view.findViewById(R.id.tv_question);


        //Dit is om de lengte van de progress balk te weten te komen.
        SharedPreferences perfs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        int timeCountDown = Integer.valueOf(perfs.getString(getResources().getString(R.string.pref_key_time_per_question), "10") );

        // De timerBar opnieuw vullen met de nieuwe preferences.
        timerBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Max and starting progress both come from the same preference, so a full bar always means
        // the full time.
        timerBar.setMax(timeCountDown);


        //Vul de afbeeldingen met mogelijke antwoorden
        answerViews = new ArrayList<ImageView>();
        // Order is row by row, left to right; answer index n maps to slot n, nine slots in all.
        answerViews.add((ImageView) ((LinearLayout)view.findViewById(R.id.row1)).findViewById(R.id.iv_oefenen_1));
        answerViews.add((ImageView) ((LinearLayout)view.findViewById(R.id.row1)).findViewById(R.id.iv_oefenen_2));
        answerViews.add((ImageView) ((LinearLayout)view.findViewById(R.id.row1)).findViewById(R.id.iv_oefenen_3));
        answerViews.add((ImageView) ((LinearLayout)view.findViewById(R.id.row2)).findViewById(R.id.iv_oefenen_1));
        answerViews.add((ImageView) ((LinearLayout)view.findViewById(R.id.row2)).findViewById(R.id.iv_oefenen_2));
        answerViews.add((ImageView) ((LinearLayout)view.findViewById(R.id.row2)).findViewById(R.id.iv_oefenen_3));
        answerViews.add((ImageView) ((LinearLayout)view.findViewById(R.id.row3)).findViewById(R.id.iv_oefenen_1));
        answerViews.add((ImageView) ((LinearLayout)view.findViewById(R.id.row3)).findViewById(R.id.iv_oefenen_2));
        answerViews.add((ImageView) ((LinearLayout)view.findViewById(R.id.row3)).findViewById(R.id.iv_oefenen_3));

        return view;
    }


    /**
     * Gets called when this fragment gets detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        // A detached fragment no longer drives the quiz, so its countdown stops here.
        cancelTimers();
        listener = null;
    }

    /**
     * Gets called when this view is created. Here the question is started.
     *
     * @param view               View related to this fragment.
     * @param savedInstanceState A Bundle to save the object’s state. The saved instance specifies if there has been an instance state.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Started here because the views found in onCreateView must exist before startQuestion
        // fills them.
        startQuestion();
    }


    //region Message handler
    // Interface tussen motor en zicht
    // ********************************************************************
    /**
     * Timer task that triggers the countdown handler.
     */
    private class Quiz1CountdownTask extends TimerTask {
        @Override
        public void run() {
            countdownHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Timer task that triggers the feedback handler.
     */
    private class Quiz1FeedbackTask extends TimerTask {
        @Override
        public void run() {
            feedbackHandler.sendEmptyMessage(0);
        }
    }
    //endregion


    //region Interface
    /**
     * Interface for listener of this fragment
     */
    public interface Quiz1Listener {
        /**
         * User selected the correct answer
         */
        void onCorrectAnswer();

        /**
         * User selected the wrong answer
         */
        void onWrongAnswer();

        /**
         * Count down completed. User didn't select an answer
         */
        void onTimeUp();

        /**
         * Feedback completed.
         */
        void onFeedbackDone();
    }
    //endregion
}
