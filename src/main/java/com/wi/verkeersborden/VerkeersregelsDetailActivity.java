/*
 * Phone screen for one traffic rule: onCreate puts a RuleDetailFragment, given the item_id from
 * the intent, into the detail container and loads a banner ad. The ad view follows the activity
 * lifecycle: it is paused in onPause, shown and resumed in onResume only while
 * AppHelper.shouldShowAds allows it, otherwise hidden, and destroyed in onDestroy.
 */
package com.wi.verkeersborden;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NavUtils;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.wi.utils.AppHelper;

/**
 * Shows one traffic rule, chosen by the "item_id" extra, on a phone; up goes back to the list.
 */
public class VerkeersregelsDetailActivity extends AppCompatActivity {

    private PublisherAdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verkeersregels_detail);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(R.string.main_button_verkeersregels);
        }

        // After recreation the fragment manager restores the detail itself.
        if (savedInstanceState == null) {
            Bundle arguments = new Bundle();
            // A missing extra falls back to id 0, so the fragment always receives an item_id
            // argument.
            arguments.putInt("item_id", getIntent().getIntExtra("item_id", 0));
            RuleDetailFragment fragment = new RuleDetailFragment();
            fragment.setArguments(arguments);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.topic_detail_container, fragment)
                    .commit();
        }

        // Loading is unconditional here; whether the banner is visible is decided in onResume,
        // which runs after onCreate.
        adView = (PublisherAdView) findViewById(R.id.ad_view_regels_details);
        AppHelper.loadBannerAd(this, adView);
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up starts the parent activity in the same task instead of only finishing this one.
            NavUtils.navigateUpFromSameTask(this);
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
            // Checked on each resume rather than once in onCreate, so a change in the ad setting
            // made while this screen was in the background takes effect on return.
            if (AppHelper.shouldShowAds(this)) {
                adView.setVisibility(View.VISIBLE);
                adView.resume();
            } else {
                adView.setVisibility(View.GONE);
            }
        }
    }
}
