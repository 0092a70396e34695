package com.wi.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * Swiping is off until setPagingEnabled(true) is called, because the flag starts false; page
 * changes then only come from code.
 */
public final class NonSwipeableViewPager extends ViewPager {

    private boolean pagingEnabled;

    public NonSwipeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hooken op de FixedSpeedScroller zodat we de snelheid van flippen
        // kunnen instellen
        setupScroller();
    }

    /**
     * Stel in dat we swipen kunnen toestaan of niet.
     */
    public final void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When paging is off, the pager neither intercepts nor consumes touches, so child views
        // still get every event.
        if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(event);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.pagingEnabled) {
            return super.onTouchEvent(event);
        }

        return false;
    }

    public final class FixedSpeedScroller extends Scroller {

        public FixedSpeedScroller(Context context) {
            super(context, new DecelerateInterpolator());
        }

        /**
         * Every scroll, including setCurrentItem with smooth scroll, takes 600 ms whatever
         * duration the pager asks for.
         */
        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // vaste scrollduur van 600, ongeacht de gevraagde duur
            super.startScroll(startX, startY, dx, dy, 600);
        }
    }

    private void setupScroller() {
        try {
            Class<?> viewpager = ViewPager.class;
            // If ViewPager has no field mScroller, the exception is caught and the default
            // scroller stays.
            Field scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            FixedSpeedScroller scrollerInstance = new FixedSpeedScroller(getContext());
            scroller.set(this, scrollerInstance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
