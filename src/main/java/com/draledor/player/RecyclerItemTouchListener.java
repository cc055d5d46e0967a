/*
 * Turns raw RecyclerView touches into item click and long-press callbacks. onInterceptTouchEvent
 * finds the child under each touch and stores it with its position in the shared
 * GestureTapListener. It then feeds the event to a GestureDetector, which calls that listener on a
 * tap-up or a long press. The event is never consumed, so normal RecyclerView handling continues.
 */
package com.draledor.player;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * A {@link RecyclerView.OnItemTouchListener}, which supports click
 * and long press gestures.
 */
public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {
	
	private ItemClickCallback listener;
	GestureTapListener gestureListener;
	GestureDetector gestureDetector;

	/**
	 * Constructor
	 *
	 * @param listener the {@link ItemClickCallback} which will be notified when any item is clicked or long pressed.
	 */
	public RecyclerItemTouchListener(Context context, ItemClickCallback listener) {
		this.listener = listener;

		gestureListener = new GestureTapListener();
		gestureDetector = new GestureDetector(context, gestureListener);
	}

	/**
	 * Callback interface for item click events.
	 */
	public interface ItemClickCallback {
		void onItemLongPress(View childView, int position);
		void onItemClick(View childView, int position);
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {

		View childView = view.findChildViewUnder(e.getX(), e.getY());

		// Events over empty space, or with no callback set, skip the detector entirely.
		if (childView != null && listener != null) {

			gestureListener.setTouchedChild(childView, view.getChildPosition(childView));
			gestureDetector.onTouchEvent(e);

		}

		// Returning false leaves the RecyclerView to handle scrolling and its child views as
		// usual.
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {       }

	/**
	 * Reports whichever child the most recent setTouchedChild call stored, because the detector
	 * calls back without a view.
	 */
	private class GestureTapListener extends GestureDetector.SimpleOnGestureListener {

		private View childView;
		private int childPosition;

		public void setTouchedChild(View childView, int childPosition) {
			this.childView = childView;
			this.childPosition = childPosition;
		}

		@Override
		public void onLongPress(MotionEvent event) {
			listener.onItemLongPress(childView, childPosition);
		}

		@Override
		public boolean onSingleTapUp(MotionEvent event) {
			listener.onItemClick(childView, childPosition);
			// Returning true marks the single tap as handled by the detector.
			return true;
		}
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		// not used
	}
}
