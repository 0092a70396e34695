/*
 * Walks through the sign browser: LerenActivity's tab strip, the grid of signs for the chosen
 * category, the detail fragment opened by a tap, Back, and a reopen. The selected category is
 * stored in the default shared preferences, and the reopened activity must land on that same last
 * tab. Time-based work, such as pager scrolls and fragment changes, is run by idling the main
 * looper for two seconds after each step. shownGrid also draws a frame so the pager's scroll has
 * been applied before the visible page is picked.
 */
package com.wi.verkeersborden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SignBrowserTest {

    // Native graphics measure the tab titles, so the tabs are wider than the strip, as on a phone.
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    public void tabsGridAndSignDetail() {
        LerenActivity activity = Robolectric.buildActivity(LerenActivity.class).setup().get();
        String[] categories = activity.getResources().getStringArray(R.array.listCategoies);
        // The strip's first child holds one view per tab, in category order.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0);
        assertEquals(categories.length, tabs.getChildCount());
        for (int i = 0; i < categories.length; i++) {
            assertEquals(categories[i], text(tabs.getChildAt(i)));
        }

        // The last tab: not the page shown at start.
        int category = categories.length - 1;
        assertTrue(tabs.getChildAt(category).performClick());
        assertTrue(tabs.getChildAt(category).isSelected());
        // The -1 default makes a missing stored category fail instead of matching.
        assertEquals(category, PreferenceManager.getDefaultSharedPreferences(activity)
                .getInt(activity.getString(R.string.key_selected_category), -1));
        RecyclerView grid = shownGrid(activity);
        // Each entry of listBorden is a comma-separated list of the sign names for one category,
        // in the grid's order.
        String[] signs = activity.getResources().getStringArray(R.array.listBorden)[category].split(",");
        assertEquals(signs.length, grid.getAdapter().getItemCount());
        // Only the laid-out rows are checked; getChildAdapterPosition maps each row back to its
        // sign, so a scrolled grid still lines up.
        for (int i = 0; i < grid.getChildCount(); i++) {
            String sign = signs[grid.getChildAdapterPosition(grid.getChildAt(i))];
            assertEquals(sign, text(grid.getChildAt(i).findViewById(R.id.tvArticleHeading)));
            assertEquals(string(activity, "bord_" + sign), text(grid.getChildAt(i).findViewById(R.id.tvArticleContent)));
        }

        // Taps the last laid-out item with a real down and up at its centre, 50 ms apart, so the
        // grid's own touch handling runs rather than a plain performClick.
        View item = grid.getChildAt(grid.getChildCount() - 1);
        String sign = signs[grid.getChildAdapterPosition(item)];
        float x = item.getLeft() + item.getWidth() / 2f;
        float y = item.getTop() + item.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The detail must be in the platform FragmentManager, not the support one.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.layoutRoot) instanceof SignDetailFragment);
        assertEquals(string(activity, "aanvulling_" + sign), text(activity.findViewById(R.id.flagDescription)));

        // Robolectric's shadow of Activity.onBackPressed only finishes; run the framework's own Back.
        reflector(FrameworkBack.class, activity).onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // After Back, the detail view is gone and the grid for the same category is back with all
        // of its signs.
        assertNull(activity.findViewById(R.id.flagDescription));
        assertEquals(signs.length, shownGrid(activity).getAdapter().getItemCount());

        // Reopened on the last tab: the strip is scrolled so that this tab shows.
        LerenActivity reopened = Robolectric.buildActivity(LerenActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ViewGroup strip = reopened.findViewById(R.id.sliding_tabs);
        View lastTab = ((ViewGroup) strip.getChildAt(0)).getChildAt(category);
        assertTrue(lastTab.isSelected());
        // The tab must lie wholly inside the strip's visible range, from scrollX to scrollX plus
        // the width; for example, scrollX 300 and width 400 need left at least 300 and right at
        // most 700.
        assertTrue(lastTab.getLeft() >= strip.getScrollX());
        assertTrue(lastTab.getRight() <= strip.getScrollX() + strip.getWidth());
    }

    @ForType(Activity.class)
    interface FrameworkBack {
        @Direct
        void onBackPressed();
    }

    /** The grid of the page on screen, after a frame has run the pager's scroll to it. */
    private static RecyclerView shownGrid(Activity activity) {
        // Lets pending scrolls and posted work run before the frame is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View root = activity.getWindow().getDecorView();
        // A full draw into a throwaway bitmap the size of the window is what runs that frame.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        ViewPager pager = activity.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page on screen is the child whose left edge equals the pager's scroll offset;
            // with pages 1080 wide and scrollX 2160, that is the third page.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i).findViewById(R.id.item_list);
            }
        }
        throw new AssertionError("no page shown");
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString().trim();
    }

    private static String string(Activity activity, String name) {
        // getIdentifier gives 0 for an unknown name, and getString(0) then throws, so a missing
        // resource fails the test.
        return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName())).trim();
    }
}
