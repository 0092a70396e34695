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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.wi.utils.SignRepository;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Quiz question fragment that shows a sign image and lets the user pick the matching name.
 */
public class Quiz2Fragment extends Fragment implements View.OnClickListener
{
    private ArrayList<Button> answerButtons;
    private ImageView questionImage;
    private Timer countdownTimer, feedbackTimer;
    private Quiz2Listener listener;
    private ProgressBar timerBar;
    /**
     * correctIndex stays -1 when the answer list lacks the question key; questionIndex is a
     * position in the map's key order.
     */
    private int correctIndex, questionKey, questionIndex;

    /**
     * Handler of countdown task. In here we decrease value of progressbar.
     */
    private final Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick removes one second; at zero the timers are cancelled before the listener
            // hears of time-up, so it fires once.
            int i = timerBar.getProgress();
            if (i > 0) {
                i--;
                timerBar.setProgress(i);
            } else {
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
        int head = 0, key = 0;

        Map<Integer,ArrayList<Integer>> answers = ((Quiz2Activity)getActivity()).getQuestionAnswers();

        // Depends on the map's iteration order being stable; a position beyond the key count
        // yields key 0.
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
            // Cancelling first keeps stray countdown ticks from arriving after feedback is done.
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

        // Clears timers from an earlier run so only one countdown drives the bar.
        cancelTimers();

        // Get the database
        SignRepository signRepo = SignRepository.getInstance(getActivity());


        //We maken een array aan waarin de mogelijke antwoorden worden opgehaald
        final ArrayList<Integer> answers;



        //Ophalen van de antwoorden
        correctIndex = -1;
        questionKey = findQuestionKey(questionIndex);
        // Only four buttons exist, so the answer list must hold at most four entries.
        answers = ((Quiz2Activity)getActivity()).getQuestionAnswers().get(questionKey);

        //vullen alle vier knoppen met een topic
        for (int answerIndex = 0; answerIndex < answers.size(); answerIndex++)
        {
            final int questionAnswerKey = answers.get(answerIndex);

            //Als het correct antwoord is houden we de positie bij
            if (questionAnswerKey == questionKey) {
                correctIndex = answerIndex;
            }

            //We pakken de viewer en zorgen dat we weten wat de nummer is door tag te vullen
            Button answerButton = answerButtons.get(answerIndex);
            // The tag is the button index that onClick compares with correctIndex.
            answerButton.setTag(Integer.valueOf(answerIndex));

            //Zet de luisteraar op het bord
            answerButton.setOnClickListener(this);

            // En de tekst vullen
            answerButton.setText(signRepo.getSignLabel(questionAnswerKey));
        }

        //Zet de plaatje op correct antwoord
        String bord = signRepo.getSign(questionKey);
        // The image shows the question's own sign while the buttons show candidate labels.
        loadImage(questionImage, bord);

        //Zorg dat de langte van de voortang overeenkomt met de countDownTimer.
        SharedPreferences perfs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Preference is a string with default "10" seconds; a non-numeric value throws.
        int timeCountDown = Integer.valueOf(perfs.getString(getResources().getString(R.string.pref_key_time_per_question), "10"));
        timerBar.setProgress(timeCountDown);


        //Starten van de timer die de voortgang balk bijwerkt met de juiste countdown.
        countdownTimer = new Timer();
        Quiz2CountdownTask quizQuestionTask = new Quiz2CountdownTask();
        // Fires now and then each second; ticks run on the timer thread and only post to the
        // main-thread handler.
        countdownTimer.schedule(quizQuestionTask, 0, 1000L);
    }

    /**
     * Laadt de afbeelding op de juiste plek
     *
     * @param iv        De afbeelding die we vullen
     * @param bord      De naam van het verkeersbord
     */
    private void loadImage(final ImageView iv, String bord) {
        // Load image
        try {
            AssetManager am = getActivity().getAssets();

            String imageName = "verkeersborden/" + bord + ".webp";
            InputStream is = am.open(imageName);


            //En maak waar we naar iv kijken gelijk aan de afbeelding
            iv.setImageDrawable(Drawable.createFromStream(is, null));
            is.close();
       } catch(IOException ex) {
            // A missing asset is only logged; the image view keeps what it showed before.
            Log.e("Bram", "Error loading image: " + ex.getMessage());
        }
    }

    /**
     * Instantiate a new fragment.
     *
     * @param questionAnswerIndex     number of the question.
     * @return A new instance of fragment Quiz2Fragment.
     */
    public static Quiz2Fragment newInstance(int questionAnswerIndex) {

        Quiz2Fragment fragment = new Quiz2Fragment();
        Bundle args = new Bundle();
        args.putInt("ARG_CURRENT_QUESTION", questionAnswerIndex);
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
        if (context instanceof Quiz2Listener) {
            listener = (Quiz2Listener) context;
        } else {
            throw new RuntimeException(context.toString() +
                    " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Hier kijken we wat iemand heeft aangeklikt met het scherm
     */
    @Override
    public void onClick(View v) {
        // Once answered, further taps during the feedback count nothing.
        if (feedbackTimer != null) {
            return;
        }

        //We controleren met de waarde
        int tag = (Integer) v.getTag();

        //Ophalen van de gekozen en de juiste knop
        Button answerButton = answerButtons.get(tag);
        // Throws when correctIndex is -1.
        Button correctAnswerButton = answerButtons.get(correctIndex);

        //Als we het goede te pakken hebben geven we aan dat dit correct is en informeren we de baas dat dit zo is
        if (tag == correctIndex) {
            // Button colours are not reset in startQuestion, so each question relies on a freshly
            // inflated view.
            answerButton.setBackgroundColor(Color.GREEN);

            if (listener != null) {
                listener.onCorrectAnswer();
            }
        }

        //Anders is het antwoord fout
        else {
            //Hierbij maken we de achtergrond rood
            answerButton.setBackgroundColor(Color.RED);

            //Maar we informeren de juiste antwoord wel.
            correctAnswerButton.setBackgroundColor(Color.GREEN);

            if (listener != null) {
                listener.onWrongAnswer();
            }
        }

        //Stop de aftelling
        countdownTimer.cancel();

        //En voor de feedback wat nieuws zodat de gebruiker kort naar het overzicht kijkt.
        feedbackTimer = new Timer();
        Quiz2FeedbackTask feedbackTask = new Quiz2FeedbackTask();
        // The listener is told feedback is done three seconds after the click.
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

        // Repeats the cast done in onAttach; a host that is not a Quiz2Listener throws here.
        listener = (Quiz2Listener) getActivity();
    }

    /**
     * Gets called when the fragment should draw its user interface.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quiz2, container, false);

        // Get the question image
        questionImage = (ImageView) view.findViewById(R.id.imageViewQuestion);


        //Dit is om de lengte van de progress balk te weten te komen.
        SharedPreferences perfs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        int timeCountDown = Integer.valueOf(perfs.getString(getResources().getString(R.string.pref_key_time_per_question), "10"));

        // De timerBar opnieuw vullen met de nieuwe preferences.
        timerBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // Max and initial progress come from the same preference, so the bar starts full.
        timerBar.setMax(timeCountDown);

        //Vul de knoppen met mogelijke antwoorden
        answerButtons = new ArrayList<Button>();
        answerButtons.add((Button)view.findViewById(R.id.answer_button_1));
        answerButtons.add((Button)view.findViewById(R.id.answer_button_2));
        answerButtons.add((Button)view.findViewById(R.id.answer_button_3));
        answerButtons.add((Button)view.findViewById(R.id.answer_button_4));

        return view;
    }

    /**
     * Gets called when this fragment gets detach.
     */
    @Override
    public void onDetach()
    {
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

        // Runs once views exist, since startQuestion fills the buttons and image found in
        // onCreateView.
        startQuestion();
    }


    //region Message handler
    // Interface tussen motor en zicht
    // ********************************************************************
    /**
     * Timer task that triggers the countdown handler.
     */
    private class Quiz2CountdownTask extends TimerTask {
        @Override
        public void run() {
            countdownHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Timer task that triggers the feedback handler.
     */
    private class Quiz2FeedbackTask extends TimerTask {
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
    public interface Quiz2Listener {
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
