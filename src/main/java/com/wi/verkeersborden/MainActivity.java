/*
 * Home screen that routes to the app's sections. Each button starts its activity and logs an
 * analytics event with the button label and the click time. The three quiz buttons all start
 * CountdownActivity and pass their own view id under keySelectedGame, which the countdown maps to
 * the quiz to open. A randomly drawn sign is shown, and tapping it records that sign's category in
 * SignRepository before opening LerenActivity. The options menu opens settings, about and ad
 * removal, and the banner ad is paused, resumed, hidden or destroyed with the lifecycle.
 */
package com.wi.verkeersborden;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.wi.utils.AppHelper;
import com.wi.utils.SignRepository;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Main screen with buttons, each linking to an activity.
 */
public class MainActivity extends androidx.appcompat.app.AppCompatActivity {

    private PublisherAdView adView;
    /**
     * Shared by every click handler to stamp analytics events. It gives the day, the German
     * abbreviated month name, and hours and minutes, with no year.
     */
    private SimpleDateFormat dateFormat;
    private FirebaseAnalytics analytics;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Get the FireBase analytics instance
        analytics = FirebaseAnalytics.getInstance(this);

        // Define date format with GERMAN locale for use below
        dateFormat = new SimpleDateFormat("dd MMM HH:mm", Locale.GERMAN);

        // Load ad
        adView = findViewById(R.id.ad_view_home);
        AppHelper.loadBannerAd(this, adView);

        // Regels
        final Button regelsButton = findViewById(R.id.main_button_verkeersregels);
        // Each button is wired only if the layout contains it; an absent button is skipped without
        // error.
        if (regelsButton != null) {
            regelsButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    // The label is read only to fill the analytics bundle.
                    final String selectedMainItem = getResources().getString(R.string.main_button_verkeersregels);
                    final Intent intent = new Intent(MainActivity.this, VerkeersregelsListActivity.class);
                    startActivity(intent);

                    // Log selection
                    final Bundle bundle = new Bundle();
                    bundle.putString("button", selectedMainItem);
                    bundle.putString("date", dateFormat.format(new Date()));
                    // The event name groups the selection, and the bundle carries the button label
                    // and the formatted click time.
                    analytics.logEvent("REGELS", bundle);
                }
            });
        }

        // Verkeersborden
        final Button leerButton = findViewById(R.id.main_button_verkeersborden);
        if (leerButton != null) {
            leerButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    final Intent intent = new Intent(MainActivity.this, LerenActivity.class);
                    startActivity(intent);

                    // Log selection
                    final Bundle bundle = new Bundle();
                    bundle.putString("button", getResources().getString(R.string.main_button_verkeersborden));
                    bundle.putString("date", dateFormat.format(new Date()));
                    analytics.logEvent("LEREN", bundle);
                }
            });
        }

        // Oefenen 1
        final Button oefenen1Button = findViewById(R.id.main_button_quiz1);
        if (oefenen1Button != null) {
            oefenen1Button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    final Intent intent = new Intent(MainActivity.this, CountdownActivity.class);
                    // The extra is this button's own view id. CountdownActivity compares it
                    // against the same three ids to pick the quiz, so the id also serves as the
                    // game identifier.
                    intent.putExtra(getResources().getString(R.string.keySelectedGame), R.id.main_button_quiz1);
                    startActivity(intent);

                    // Log selection
                    final Bundle bundle = new Bundle();
                    bundle.putString("button", getResources().getString(R.string.main_button_quiz1));
                    bundle.putString("date", dateFormat.format(new Date()));
                    analytics.logEvent("OEFENEN", bundle);
                }
            });
        }

        // Oefenen2
        final Button oefenen2Button = findViewById(R.id.main_button_quiz2);
        if (oefenen2Button != null) {
            oefenen2Button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    final Intent intent = new Intent(MainActivity.this, CountdownActivity.class);
                    intent.putExtra(getResources().getString(R.string.keySelectedGame), R.id.main_button_quiz2);
                    startActivity(intent);

                    // Log selection
                    final Bundle bundle = new Bundle();
                    bundle.putString("button", getResources().getString(R.string.main_button_quiz2));
                    bundle.putString("date", dateFormat.format(new Date()));
                    // All three quiz buttons log the same OEFENEN event and are told apart only by
                    // the button label.
                    analytics.logEvent("OEFENEN", bundle);
                }
            });
        }

        // Oefenen 3
        final Button oefenen3Button = findViewById(R.id.main_button_quiz3);
        if (oefenen3Button != null) {
            oefenen3Button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    final Intent intent = new Intent(MainActivity.this, CountdownActivity.class);
                    intent.putExtra(getResources().getString(R.string.keySelectedGame), R.id.main_button_quiz3);
                    startActivity(intent);

                    // Log selection
                    final Bundle bundle = new Bundle();
                    bundle.putString("button", getResources().getString(R.string.main_button_quiz3));
                    bundle.putString("date", dateFormat.format(new Date()));
                    analytics.logEvent("OEFENEN", bundle);
                }
            });
        }

        // Oefenen Resultaten
        final Button resultatenButton = findViewById(R.id.main_button_resultaten);
        if (resultatenButton != null) {
            resultatenButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    final Intent intent = new Intent(MainActivity.this, UitslagenActivity.class);
                    startActivity(intent);

                    // Log selection
                    final Bundle bundle = new Bundle();
                    bundle.putString("button", getResources().getString(R.string.main_button_resultaten));
                    bundle.putString("date", dateFormat.format(new Date()));
                    analytics.logEvent("UITSLAG", bundle);
                }
            });
        }

        // Show the sign of the day
        final ImageView signImage = findViewById(R.id.imageView);
        // A new random sign is drawn each time onCreate runs, including when the activity is
        // recreated.
        final String sign = SignRepository.getInstance(this).randomSign();
        signImage.setImageDrawable(AppHelper.loadSignDrawable(this, sign));

        final LinearLayout signOfTheDay = findViewById(R.id.layout_sign_of_day);
        // The listener captures the sign drawn above, so the category recorded on tap is the one
        // for the image on screen.
        signOfTheDay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Set selected category
                SignRepository.getInstance(MainActivity.this).selectCategory(sign);
                final Intent intent = new Intent(MainActivity.this, LerenActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        final MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public void onDestroy() {
        // Releases the ad view when the screen is destroyed.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        Intent intent;

        switch (item.getItemId()) {
            case R.id.action_settings:
                intent = new Intent(this, SettingsActivity.class);
                break;
            case R.id.action_about:
                intent = new Intent(this, AboutActivity.class);
                break;
            case R.id.action_remove_ads:
                intent = new Intent(this, RemoveAdsActivity.class);
                break;
            default:
                // Unknown items return here, so intent is always assigned by the time
                // startActivity runs.
                return super.onOptionsItemSelected(item);
        }

        startActivity(intent);

        return true;
    }

    @Override
    public void onPause() {
        // The ad is paused before the activity itself, and onResume resumes it only when ads
        // should show.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            // Checked on every resume, so the ad can appear or disappear between visits. A hidden
            // ad is left paused.
            if (AppHelper.shouldShowAds(this)) {
                adView.setVisibility(View.VISIBLE);
                adView.resume();
            } else {
                adView.setVisibility(View.GONE);
            }
        }
    }

}
