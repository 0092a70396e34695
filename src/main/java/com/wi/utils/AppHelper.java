/*
 * Wraps the default SharedPreferences, plus ad loading, sign image loading and sound playback.
 * Each getter and setter turns a resource id into its string and uses that as the key; dates are
 * stored as epoch milliseconds. Banner ads are gated by shouldShowAds, which reads the removal
 * flag and the last-click time that recordAdClick writes from the banner's click listener.
 */
package com.wi.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.android.gms.ads.InterstitialAd;
import com.wi.verkeersborden.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

/* herbruikbare code voor meerdere klassen */
public class AppHelper {

    /**
     * Returns def when no value is stored under the key.
     */
    public static boolean getBooleanPref(Context context, int pref_key, boolean def) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return sp.getBoolean(context.getResources().getString(pref_key), def);
    }

    /**
     * The date is stored as a long of milliseconds; def must be non-null because its time is read
     * as the fallback even when a value exists.
     */
    public static Date getDatePref(Context context, int pref_key, Date def) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        String key = context.getResources().getString(pref_key);
        return new Date(settings.getLong(key, def.getTime()));
    }

    public static int getIntPref(Context context, int pref_key, int def) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getInt(context.getResources().getString(pref_key), def);
    }

    /**
     * The key is the resource string with the index appended, so key text K and index 3 read K3,
     * giving one entry per index, as SignRepository.selectCategory writes per category.
     */
    public static int getIndexedIntPref(Context context, int pref_key, int def, int index) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getInt(context.getResources().getString(pref_key) + index, def);
    }

    /**
     * The listener is attached even when no ad is loaded; a click records the time, which makes
     * shouldShowAds return false for the next ADS_INTERVAL_MINUTES.
     */
    public static void loadBannerAd(final Context context, PublisherAdView adView) {
        final com.google.android.gms.ads.doubleclick.PublisherAdRequest request =
                new com.google.android.gms.ads.doubleclick.PublisherAdRequest.Builder().build();
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClicked() {
                recordAdClick(context);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Toast.makeText(context, R.string.clicked_on_ad, Toast.LENGTH_LONG).show();
            }
        });
        if (shouldShowAds(context))
            adView.loadAd(request);
    }

    /**
     * Loads the interstitial with a default request; no shouldShowAds check is made here.
     */
    public static void loadAd(final Context context, InterstitialAd interstitialAd) {
        final com.google.android.gms.ads.AdRequest request = new com.google.android.gms.ads.AdRequest.Builder().build();
        interstitialAd.loadAd(request);
    }
    /**
     * Opens the file named by the asset_borden string, a slash, signName and .webp from the assets
     * and decodes it; a missing or unreadable file gives null rather than an exception.
     */
    public static Drawable loadSignDrawable(Context context, String signName) {
        String borden_file = context.getResources().getString(R.string.asset_borden) +
                "/" + signName + ".webp";
        Drawable d;
        try {
            InputStream is = context.getAssets().open(borden_file);
            d = Drawable.createFromStream(is, null);
            is.close();
        } catch (IOException e) {
            d = null;
        }
        return d;
    }

    public static void playSound(Context context, int mediaID) {
        // als de telefoon op stil staat, spelen we geen geluid af.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Sound plays only in normal ringer mode, so silent and vibrate both skip it, and only
        // while the sound preference is on, which defaults to true.
        if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL &&
                getBooleanPref(context, R.string.pref_title_play_sound, true)){
            // MediaPlayer.create returns null when the sound can't be played; a player is released
            // once it has played.
            MediaPlayer mp = MediaPlayer.create(context, mediaID);
            if (mp != null) {
                mp.setOnCompletionListener(MediaPlayer::release);
                mp.start();
            }
        }
    }

    public static void setBooleanPref(Context context, int pref_key, boolean value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        String key = context.getResources().getString(pref_key);
        // commit writes synchronously, so the value is stored when the method returns.
        settings.edit().putBoolean(key, value).commit();
    }

    public static void setDatePref(Context context, int pref_key, Date value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        String key = context.getResources().getString(pref_key);
        settings.edit().putLong(key, value.getTime()).commit();
    }

    public static void setIntPref(Context context, int pref_key, int value) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        String key = context.getResources().getString(pref_key);
        settings.edit().putInt(key, value).commit();
    }

    public static void setIndexedIntPref(Context context, int pref_key, int value, int index) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        String key = context.getResources().getString(pref_key);
        // Writes under the same key plus index that getIndexedIntPref reads.
        settings.edit().putInt(key + index, value).commit();
    }

    /**
     * Advertenties tonen zolang ze niet verwijderd zijn en de laatste klik
     * lang genoeg geleden is.
     */
    public static boolean shouldShowAds(Context context) {
        if (AppHelper.getBooleanPref(context, R.string.key_advertenties_verwijderd, false))
            return false;

        Date today = new Date();
        // With no stored click time the default is now, so diff is 0 and ads show.
        Date lastClicked = AppHelper.getDatePref(context, R.string.key_clicked_ad_time, today);

        long diff = today.getTime() - lastClicked.getTime();
        if (diff == 0)
            return true;
        // Example: a click 45 minutes ago gives 2,700,000 ms, which is 45 minutes, below 60, so
        // false; after 90 minutes it is true. A negative diff, from a clock set back, also gives
        // false.
        long diffMinutes = diff / (60 * 1000);
        return (diffMinutes >= AppConstants.ADS_INTERVAL_MINUTES);

    }

    public static void recordAdClick(Context context) {
        // onthouden wanneer er laatst op de advertentie geklikt was
        Date today = new Date();
        // Overwrites the previous click time, so each click restarts the interval.
        AppHelper.setDatePref(context, R.string.key_clicked_ad_time, today);
    }
}
