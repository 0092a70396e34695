/*
 * Exercises the traffic-rules topic list in both layouts. On a normal screen, a tap selects the
 * row, stores its position, and starts VerkeersregelsDetailActivity with that position as item_id.
 * That intent is then used to build the detail screen, whose articles are checked against string
 * resources looked up by name. With the large qualifier, the detail shows in a pane beside the
 * list, and a tap swaps in a RuleDetailFragment without starting an activity. tapLastRow is shared
 * by both tests and returns the tapped position for the later checks.
 */
package com.wi.verkeersborden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class TrafficRulesTest {

    @Test
    public void phoneTapOpensTheTopicWithItsArticles() {
        Activity list = Robolectric.buildActivity(VerkeersregelsListActivity.class).setup().get();
        String[] topics = list.getResources().getStringArray(R.array.listRegels);
        RecyclerView rows = list.findViewById(R.id.topic_list);
        assertEquals(topics.length, rows.getAdapter().getItemCount());
        // Only the laid-out rows are checked, each through its adapter position.
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertEquals(topics[rows.getChildAdapterPosition(rows.getChildAt(i))], text(rows.getChildAt(i), R.id.content));
        }

        int topic = tapLastRow(list);
        assertTrue(rows.findViewHolderForAdapterPosition(topic).itemView.isSelected());
        // The selection moves: the tapped row is selected, and row 0, selected at start, no longer
        // is.
        assertFalse(rows.findViewHolderForAdapterPosition(0).itemView.isSelected());
        // The tapped position is stored under this key; the -1 default makes a missing value fail.
        assertEquals(topic, PreferenceManager.getDefaultSharedPreferences(list)
                .getInt(list.getString(R.string.key_first_visible_position_topic_regels), -1));
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(VerkeersregelsDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(topic, started.getIntExtra("item_id", -1));

        Activity detail = Robolectric.buildActivity(VerkeersregelsDetailActivity.class, started).setup().get();
        assertEquals(topics[topic], text(detail.getWindow().getDecorView(), R.id.tvTopic));
        // The article list's resource name is "t" plus the topic text before its first '.', so a
        // topic starting "12." maps to t12; a topic with no '.' would throw here. The string holds
        // comma-separated article numbers.
        String[] articles = string(detail, "t" + topics[topic].substring(0, topics[topic].indexOf('.'))).split(",");
        RecyclerView items = detail.findViewById(R.id.item_list);
        assertEquals(articles.length, items.getAdapter().getItemCount());
        assertTrue(items.getChildCount() > 0);
        for (int i = 0; i < items.getChildCount(); i++) {
            String article = articles[items.getChildAdapterPosition(items.getChildAt(i))];
            // Each article's heading is "Artikel " plus its number, and its body is the string
            // named "a" plus that number.
            assertEquals("Artikel " + article, text(items.getChildAt(i), R.id.tvArticleHeading));
            assertEquals(string(detail, "a" + article), text(items.getChildAt(i), R.id.tvArticleContent));
        }
    }

    @Test
    @Config(qualifiers = "large")
    public void largeScreenTapShowsTheTopicBesideTheList() {
        VerkeersregelsListActivity list = Robolectric.buildActivity(VerkeersregelsListActivity.class).setup().get();
        String[] topics = list.getResources().getStringArray(R.array.listRegels);
        View pane = list.findViewById(R.id.topic_detail_container);
        // In the two-pane layout, the pane shows the first topic before any tap.
        assertEquals(topics[0], text(pane, R.id.tvTopic));

        int topic = tapLastRow(list);
        // No activity is started; the topic opens in the pane instead.
        assertNull(shadowOf(list).getNextStartedActivity());
        assertTrue(list.getSupportFragmentManager().findFragmentById(R.id.topic_detail_container) instanceof RuleDetailFragment);
        assertEquals(topics[topic], text(pane, R.id.tvTopic));
    }

    /** Taps the last row shown (row 0 is the one selected at start) and returns its position. */
    private static int tapLastRow(Activity list) {
        RecyclerView rows = list.findViewById(R.id.topic_list);
        View row = rows.getChildAt(rows.getChildCount() - 1);
        // Position 0 is excluded so that the tap must move the selection.
        assertTrue(rows.getChildAdapterPosition(row) > 0);
        assertTrue(row.performClick());
        // Idles so that the work posted by the click, such as a fragment change, runs before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
        // The position is read after the click from the same row view that was tapped.
        return rows.getChildAdapterPosition(row);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString().trim();
    }

    private static String string(Activity activity, String name) {
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName())).trim();
    }
}
