/*
 * Turns touches on a RecyclerView's children into item click and long-click callbacks. Intercepted
 * events over a child go to a GestureDetector. A tap it recognises becomes onItemClick here, while
 * long presses are reported from GestureListener. Events are never claimed, so the RecyclerView
 * and its children still receive them.
 */
package com.draledor.player;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener{

    public interface ClickListener{
        public void onItemClick(View view, int position);
        public void onItemLongClick(View view, int position);
    }

    private GestureDetector gestureDetector;
    private ClickListener clickListener;

    public RecyclerTouchListener(Context context, RecyclerView rv, ClickListener listener){
        clickListener = listener;
        gestureDetector = new GestureDetector(context, new GestureListener(this, rv, listener));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View v = rv.findChildViewUnder(e.getX(), e.getY());
        // Because of short-circuiting, the detector only sees events over a child while a listener
        // exists.
        if(v != null && clickListener != null && gestureDetector.onTouchEvent(e)){
            clickListener.onItemClick(v, rv.getChildPosition(v));
        }

        // Returning false leaves the event to normal dispatch, so this class's onTouchEvent is not
        // called for it.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }
}
