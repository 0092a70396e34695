package com.wi.verkeersborden;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Meldt een tik op een item van een RecyclerView aan de OnItemClickListener.
 */
public class ItemClickTouchListener extends RecyclerView.SimpleOnItemTouchListener {
    /**
     * May be null; a tap is then still consumed, but nobody is told about it.
     */
    private OnItemClickListener listener;
    GestureDetector gestureDetector;
    /**
     * Wordt aangeroepen met de aangetikte view en zijn adapterpositie.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
    /**
     * Maak een nieuwe ItemClickTouchListener binnen de context.
     * De GestureDetector herkent een enkele tik via onSingleTapUp.
     */
    public ItemClickTouchListener(Context context, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // Returning true makes onTouchEvent report only the lift of a single tap, so drags and
            // flings still reach the RecyclerView.
            @Override public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }
    /**
     * Bij een tik wordt het item onder de vinger gemeld en het event onderschept.
     */
    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        if (gestureDetector.onTouchEvent(motionEvent)) {
            // A tap on empty space finds no child; the tap is still intercepted, but nobody is
            // told about it.
            View childView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            if (listener != null && childView != null) {
                // The position can be RecyclerView.NO_POSITION (-1) if the child has no current
                // adapter position.
                listener.onItemClick(childView, recyclerView.getChildAdapterPosition(childView));
            }
            // Returning true takes the event from the child views, so their own click handling
            // never runs for this tap.
            return true;
        }
        return false;
    }
}
