package com.wi.verkeersborden;

import android.app.Application;

import com.google.android.gms.ads.MobileAds;
import com.wi.utils.AppHelper;
import app.quiz.QuestionLoader;

public final class MyApplication extends Application {

    /**
     * Contains all questions for the quiz.
     */
    public static QuestionLoader questions;

    public static final QuestionLoader getQuestions() {
        return questions;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initialize();
    }

    private void initialize() {

        // Initialize ads
        MobileAds.initialize(
                getApplicationContext(),
                MobileAdsInitListener.INSTANCE
        );

        // Load all available questions
        questions = new QuestionLoader(this);

        // Initialize selected category
        AppHelper.setIntPref(this, R.string.key_selected_category, 0);

        // Initialize first visible items for each category
        final String[] categories = getResources().getStringArray(R.array.listCategoies);
        final int categoryCount = categories.length;
        // One saved scroll position per category, indexed by position in the category array; all
        // reset to the top at start.
        for (int i = 0; i < categoryCount; i++) {
            AppHelper.setIndexedIntPref(this, R.string.key_first_visible_position, 0, i);
        }

        // Initialize first visible item for regels topics
        AppHelper.setIntPref(this, R.string.key_first_visible_position_topic_regels, 0);
    }
}
