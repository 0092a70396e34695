package com.wi.verkeersborden;

import android.app.Fragment;

/**
 * Second quiz type: each question is a sign's image shown with four candidate names. The flow,
 * timer, counts and saved result are those of quiz 1.
 */
public class Quiz2Activity extends Quiz1Activity implements Quiz2Fragment.Quiz2Listener {

    /**
     * Four candidate names per question, one for each answer button of quiz 2.
     */
    @Override
    protected int getOptionCount() {
        return 4;
    }

    @Override
    protected Fragment newQuestionFragment(int questionIndex) {
        return Quiz2Fragment.newInstance(questionIndex);
    }
}
