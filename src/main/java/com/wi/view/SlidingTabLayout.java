/*
 * Tab bar for a ViewPager: setViewPager builds one bold, centred TextView per adapter page inside
 * the inner TabStrip, sends a tab's click to the pager and the pager's page changes back to
 * selectTab. selectTab marks the chosen child selected, records its position in the strip and
 * scrolls to it; the strip then draws an indicator under that tab and a divider at the left of
 * each later tab, in colours from an optional TabColorizer. setViewPager needs the pager to have
 * its adapter already.
 */
package com.wi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Tab strip above a ViewPager: one tab per page title, a tap on a tab selects its page and the
 * selected tab follows the page changes.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the colour of the line under the selected tab and of the dividers between the tabs.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    private final TabStrip tabStrip;
    private ViewPager viewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Makes the strip, and so the area it draws on, at least as wide as this view.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setCustomTabColorizer(TabColorizer colorizer) {
        tabStrip.colorizer = colorizer;
        tabStrip.invalidate();
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Clears the tabs of an earlier call, so calling this again does not add a second set.
        tabStrip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // 12dp in pixels: at density 2.0 each tab gets 24 px of padding on every side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTypeface(Typeface.DEFAULT_BOLD);
            tab.setPadding(padding, padding, padding, padding);
            // A final copy per iteration lets each click listener capture its own page index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(pager.getCurrentItem());
        // The tabs have no place yet: scroll to the selected one once they are laid out.
        post(new Runnable() {
            @Override
            public void run() {
                selectTab(viewPager.getCurrentItem());
            }
        });
    }

    /**
     * A position with no tab, such as -1 or the tab count, unselects every tab and skips the
     * scroll because getChildAt returns null; the indicator then draws under no tab.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        tabStrip.selectedPosition = position;
        tabStrip.invalidate();
        View tab = tabStrip.getChildAt(position);
        if (tab != null) {
            // Brings the tab's left edge to the view's left edge, limited by the scroll range.
            smoothScrollTo(tab.getLeft(), 0);
        }
    }

    /**
     * Holds the tabs and draws the indicator under the selected one and the dividers between them.
     */
    private static final class TabStrip extends LinearLayout {
        private final Paint paint = new Paint();
        private TabColorizer colorizer;
        /**
         * Read by onDraw and written only by selectTab.
         */
        private int selectedPosition;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; this turns drawing on so the indicator and
            // dividers appear.
            setWillNotDraw(false);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Without a colorizer only the tabs themselves are drawn.
            if (colorizer == null) {
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            int height = getHeight();
            for (int i = 0; i < getChildCount(); i++) {
                View tab = getChildAt(i);
                if (i == selectedPosition) {
                    paint.setColor(colorizer.getIndicatorColor(i));
                    // Indicator 3dp tall along the bottom: at density 2 on a 96 px strip it spans
                    // y 90 to 96 under the tab's full width.
                    canvas.drawRect(tab.getLeft(), height - 3 * density, tab.getRight(), height, paint);
                }
                if (i > 0) {
                    paint.setColor(colorizer.getDividerColor(i));
                    // A 1dp divider at the left edge of every tab after the first, over the middle
                    // half of the height: on a 48 px strip from y 12 to 36.
                    canvas.drawRect(tab.getLeft(), height / 4f, tab.getLeft() + density, height * 3 / 4f, paint);
                }
            }
        }
    }
}
