/*
 * Static values shared across classes, including the 60-minute ad pause after a click, read by
 * AppHelper.shouldShowAds.
 */
package com.wi.utils;

/**
 * deze klasse bevat gedeelde constanten.
 */
public class AppConstants {

    public static int ANIMATION_DURATION = 500;

    public static int ADS_INTERVAL_MINUTES = 60;

    public static int TIMER_VALUE = 30;

    public static String SELECTED_RESULT_KEY = "KEY_SELECTED_RESULT";
}
