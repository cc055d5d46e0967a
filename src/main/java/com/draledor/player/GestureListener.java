/*
 * Gesture callbacks behind RecyclerTouchListener's GestureDetector. onSingleTapUp returns true, so
 * the detector reports a completed tap, which RecyclerTouchListener turns into an item click.
 * onLongPress finds the child under the press and reports the long click itself. owner is stored
 * but not read here.
 */
package com.draledor.player;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class GestureListener extends GestureDetector.SimpleOnGestureListener  {

    final RecyclerTouchListener.ClickListener clickListener;
    final RecyclerView recyclerView;
    final RecyclerTouchListener owner;

    GestureListener(RecyclerTouchListener owner, RecyclerView recyclerView, RecyclerTouchListener.ClickListener clickListener){
        this.owner = owner;
        this.recyclerView = recyclerView;
        this.clickListener = clickListener;
    }
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        // A press over no child, or with no listener, is ignored.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && clickListener != null) {
            clickListener.onItemLongClick(child, recyclerView.getChildPosition(child));
        }
    }
}
