/*
 * Hosts the sign list fragment in layoutRoot and, when a sign is tapped, replaces it with a detail
 * fragment added to the back stack. From Lollipop on, the list slides left as it leaves, the
 * detail slides up, and the tapped image moves into place as a shared element; older versions use
 * animator resources instead. The up button goes through onBackPressed, so it first pops the
 * detail and only then closes the screen. A banner ad follows the activity lifecycle and is hidden
 * when ads should not show.
 */
package com.wi.verkeersborden;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Build;
import android.os.Bundle;
import android.transition.ChangeBounds;
import android.transition.ChangeTransform;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.wi.utils.AppConstants;
import com.wi.utils.AppHelper;

/**
 * Hosts the traffic sign list and opens the details of a clicked sign.
 */
public class LerenActivity extends androidx.appcompat.app.AppCompatActivity
        implements SignClickListener {

    private PublisherAdView adView;

    /**
     * Called by the list when a sign is tapped. sharedImageView is the tapped item, and its
     * imageView is the element carried over to the detail.
     */
    @Override
    public void onSignClicked(final String signCode,
                              final String signTitle,
                              final View sharedImageView) {

        // Get the shared image in view
        final ImageView sharedImage = sharedImageView.findViewById(R.id.imageView);

        // Get new fragment
        final Fragment signDetailFragment = SignDetailFragment.newInstance(signCode, signTitle);

        // Together, ChangeBounds and ChangeTransform animate the shared image's size, position and
        // scale, using the same duration as the slide.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Set up transition
            final Transition slideUp = new Slide(Gravity.BOTTOM);
            slideUp.setDuration(AppConstants.ANIMATION_DURATION);

            final ChangeBounds changeBounds = new ChangeBounds();
            final ChangeTransform changeTransform = new ChangeTransform();

            final TransitionSet set = new TransitionSet();
            set.addTransition(changeBounds);
            set.addTransition(changeTransform);
            set.setDuration(AppConstants.ANIMATION_DURATION);

            signDetailFragment.setEnterTransition(slideUp);
            // With overlap off, the detail's slide-up waits until the list's slide-left exit has
            // finished.
            signDetailFragment.setAllowEnterTransitionOverlap(false);
            // The image is registered below under key_shared_image plus the sign code. The
            // framework pairs it with the detail view that carries that transition name. Adding
            // the transaction to the back stack lets back return to the list, and the pre-Lollipop
            // path gives pop animations for that return.
            signDetailFragment.setSharedElementEnterTransition(set);
        }

        // Get the Fragment Manager
        final FragmentManager fm = getFragmentManager();

        // Put FragmentTransaction in a builder
        final FragmentTransaction ft = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ?
                fm.beginTransaction()
                        .replace(R.id.layoutRoot, signDetailFragment)
                        .addSharedElement(sharedImage,
                                getResources().getString(R.string.key_shared_image) + signCode) :
                fm.beginTransaction()
                        .setCustomAnimations(
                                R.animator.enter, R.animator.exit, R.animator.pop_enter, R.animator.pop_exit)
                        .replace(R.id.layoutRoot, signDetailFragment);

        // Add to the back stack and commit
        ft.addToBackStack("test").commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leren);

        // Set up the action bar
        final androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle(R.string.main_button_verkeersborden);
        }

        // Load ad
        adView = findViewById(R.id.ad_view_leren);
        AppHelper.loadBannerAd(this, adView);

        // Get new fragment
        final Fragment learnFragment = LearnFragment.newInstance();

        // If version is Lollipop or higher, set exit transition
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Setup transition
            final Transition slideLeft = new Slide(Gravity.LEFT);
            slideLeft.setDuration(AppConstants.ANIMATION_DURATION);
            // Set on every creation, but the fragment is added below only on first creation.
            learnFragment.setExitTransition(slideLeft);
        }

        // After recreation the framework restores the fragments already in the container, so
        // adding the list again would stack a second copy.
        if (savedInstanceState == null) {

            // Begin transaction to load fragment
            final FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            // commitAllowingStateLoss commits even after state has been saved, accepting that this
            // change may then not be restored.
            fragmentTransaction.add(R.id.layoutRoot, learnFragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        // Up goes through onBackPressed, so while a detail is shown it pops back to the list
        // rather than leaving the screen.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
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
            // Checked on every resume, so the ad can appear or disappear between visits. A hidden
            // ad is not resumed and stays paused from onPause.
            if (AppHelper.shouldShowAds(this)) {
                adView.setVisibility(View.VISIBLE);
                adView.resume();
            } else {
                adView.setVisibility(View.GONE);
            }
        }
    }

}
