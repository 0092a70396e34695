/*
 * Covers the settings, about and remove-ads screens through real activities. The start helper
 * launches them and keeps each controller, so the @After method can shut them down.
 * BillingClient's paid answer is static, so it is reset after each test; a test that sets it must
 * not leak the ads-off state into the next one. Ad visibility is always checked on a screen
 * started after the change, never on one that was already open.
 */
package com.wi.verkeersborden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import com.android.billingclient.api.BillingClient;
import com.wi.utils.AppConstants;
import com.wi.utils.AppHelper;
import com.wi.verkeersborden.quiz3.Quiz3Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsAboutAdsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private final List<ActivityController<?>> started = new ArrayList<>();

    @After
    public void unpaidAndClosed() {
        BillingClient.setPaidAnswerForTest(false);
        // Closing stops the quizzes' timers, which would otherwise go on into later tests.
        for (ActivityController<?> controller : started) {
            // Each controller was set up and so is resumed; it must be paused before it can stop
            // and be destroyed.
            controller.pause().stop().destroy();
        }
    }

    private <T extends Activity> T start(Class<T> activityClass) {
        // Builds with an explicit Intent so getIntent is never empty, and runs the whole setup
        // lifecycle before handing back the activity.
        ActivityController<T> controller = Robolectric.buildActivity(activityClass,
                new Intent(context, activityClass)).setup();
        // Recorded so that the @After method can close this activity even when an assertion fails
        // later.
        started.add(controller);
        return controller.get();
    }

    private static View banner(Activity activity, int adViewId) {
        return activity.findViewById(adViewId);
    }

    @Test
    public void questionsPerSessionSettingChangesTheQuizLength() {
        SettingsActivity settings = start(SettingsActivity.class);
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        ListPreference questions = fragment.findPreference(context.getString(R.string.pref_key_questions_per_session));
        // Setting the value on the preference stores it in the shared preferences, so the
        // Quiz1Activity started next must hold 5 questions.
        questions.setValue("5");

        assertEquals(5, start(Quiz1Activity.class).getQuestionAnswers().size());
    }

    @Test
    public void aboutShowsTheVersionName() throws Exception {
        AboutActivity about = start(AboutActivity.class);
        // The version name is read from the package manager at run time, so the check holds for
        // any build.
        String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        String html = shadowOf((android.webkit.WebView) about.findViewById(R.id.aboutWebView))
                .getLastLoadDataWithBaseURL().data;
        // The version must follow the heading label and its closing H3 tag directly; the HTML is
        // passed as the failure message, so a mismatch shows what was loaded.
        assertTrue(html, html.contains(context.getString(R.string.about_version) + "</H3>" + versionName));
    }

    @Test
    public void unpaidAnswerKeepsTheAdsAndPaidAnswerRemovesThemEverywhere() {
        // While the paid answer is false, the purchase is reported as unpaid, and the home banner
        // must stay visible.
        start(RemoveAdsActivity.class).findViewById(R.id.button_rempve_ads).performClick();
        assertEquals(context.getString(R.string.remove_ads_unpaid), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, banner(start(MainActivity.class), R.id.ad_view_home).getVisibility());

        // From here on every purchase is answered as paid; the @After method sets this back.
        BillingClient.setPaidAnswerForTest(true);
        start(RemoveAdsActivity.class).findViewById(R.id.button_rempve_ads).performClick();
        assertEquals(context.getString(R.string.remove_ads_paid), ShadowToast.getTextOfLatestToast());
        // Each screen is started anew after the single paid purchase, so every banner listed must
        // be gone without any further purchase.
        assertEquals(View.GONE, banner(start(MainActivity.class), R.id.ad_view_home).getVisibility());
        assertEquals(View.GONE, banner(start(LerenActivity.class), R.id.ad_view_leren).getVisibility());
        assertEquals(View.GONE, banner(start(VerkeersregelsListActivity.class), R.id.ad_view_regels).getVisibility());
        assertEquals(View.GONE, banner(start(VerkeersregelsDetailActivity.class), R.id.ad_view_regels_details).getVisibility());
        assertEquals(View.GONE, banner(start(Quiz1Activity.class), R.id.ad_view_oefenen).getVisibility());
        assertEquals(View.GONE, banner(start(Quiz3Activity.class), R.id.ad_view_quiz3).getVisibility());
    }

    @Test
    public void tapOnTheBannerHidesAdsUntilTheIntervalHasPassed() {
        ViewGroup adView = (ViewGroup) banner(start(MainActivity.class), R.id.ad_view_home);
        // The banner's first child takes the tap; the toast confirms that the click was handled.
        adView.getChildAt(0).performClick();
        assertEquals(context.getString(R.string.clicked_on_ad), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, banner(start(MainActivity.class), R.id.ad_view_home).getVisibility());

        // Sets the stored click time exactly one interval back; with an interval of 30 minutes,
        // that is 30 * 60 * 1000 = 1,800,000 ms. The 1000L makes the last multiplication use long
        // arithmetic. By the time the next screen checks, at least the full interval has passed,
        // so the ads must show again.
        long intervalAgo = System.currentTimeMillis() - AppConstants.ADS_INTERVAL_MINUTES * 60 * 1000L;
        AppHelper.setDatePref(context, R.string.key_clicked_ad_time, new Date(intervalAgo));
        assertEquals(View.VISIBLE, banner(start(MainActivity.class), R.id.ad_view_home).getVisibility());
    }
}
