/*
 * A horizontal pager that holds one adapter view per page in a single LinearLayout and snaps to a
 * page when a drag ends. onScrollChanged keeps scrollPosition current, and onTouchEvent remembers
 * where a gesture began and picks the snap direction on release. snapToChild posts a
 * ScrollSnapRunnable for the page under the scroll position. The adapter must be a
 * ScreenshotAdapter; addAllViews builds the pages from it.
 */
package com.sysabex.sdk.ui;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.sysabex.sdk.editor.list.ScreenshotAdapter;

public final class SnapScrollView extends HorizontalScrollView {
	LinearLayout container;
	boolean snapping;
	Point scrollPosition;
	private ScreenshotAdapter adapter;
	/**
	 * When false, onTouchEvent reports touches as unhandled, although the scroll view has already
	 * processed them.
	 */
	boolean scrollEnabled;
	private com.android.a.a.j touchHelper;
	private GestureDetector gestureDetector;
	private Point downPoint;
	private PageListener pageListener;

	public SnapScrollView(final Context context) {
		super(context);
		this.touchHelper = null;
		this.scrollPosition = new Point();
		this.scrollEnabled = true;
		this.setFadingEdgeLength(0);
		this.setHorizontalScrollBarEnabled(false);
		this.setFillViewport(true);
		this.gestureDetector = new GestureDetector(this.getContext(), new ScrollGestureListener2(this));
		this.container = new LinearLayout(this.getContext());
		this.container.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		this.container.setOrientation(LinearLayout.HORIZONTAL);
		this.addView(this.container);
	}

	public final void setContentWidth(final int width) {
		// Only changes the width in the container's layout params; the new width takes effect at
		// the next layout pass.
		this.container.getLayoutParams().width = width;
	}

	public final void setScrollEnabled(final boolean scrollEnabled) {
		this.scrollEnabled = scrollEnabled;
	}

	public final void setPageListener(final PageListener pageListener) {
		this.pageListener = pageListener;
	}

	final void notifyPageCount() {
		if (this.pageListener != null && this.adapter != null) {
			this.pageListener.onPageChanged(this.adapter.getCount());
		}
	}

	public final void setAdapter(final BaseAdapter baseAdapter) {
		// Any other BaseAdapter fails this cast with a ClassCastException.
		this.adapter = (ScreenshotAdapter)baseAdapter;
		this.adapter.setChangeListener(new DialogHelper(this));
		this.notifyPageCount();
	}

	/**
	 * Rebuilds every page from the adapter, which must already be set.
	 */
	public final void addAllViews() {
		// Every page comes from getView with no view to recycle and no parent, so each call
		// rebuilds all pages; a count of zero leaves the container empty.
		this.container.removeAllViews();
		for (int n = 0; n < this.adapter.getCount(); ++n) {
			this.container.addView(this.adapter.getView(n, null, null));
		}
	}

	public final void selectItem(final String s) {
		for (int i = 0; i < this.container.getChildCount(); ++i) {
			final TitledItem titledItem = (TitledItem)this.container.getChildAt(i);
			// Each child must be a TitledItem or the cast fails. Titles match ignoring case, and
			// only the first match is refreshed; a null name matches nothing.
			if (titledItem != null && titledItem.getTitle().equalsIgnoreCase(s)) {
				titledItem.refresh();
				break;
			}
		}
	}

	public final void removeItem(final String s) {
		for (int i = 0; i < this.container.getChildCount(); ++i) {
			final TitledItem titledItem = (TitledItem)this.container.getChildAt(i);
			if (titledItem != null && titledItem.getTitle().equalsIgnoreCase(s)) {
				this.container.removeViewAt(i);
				break;
			}
		}
	}

	public final Point getScrollPosition() {
		return this.scrollPosition;
	}

	@Override
	public final synchronized boolean onTouchEvent(final MotionEvent motionEvent) {
		// Stores the first event seen since the last release, so it holds the start of each
		// gesture.
		if (this.downPoint == null) {
			this.downPoint = new Point((int)motionEvent.getX(), (int)motionEvent.getY());
		}
		switch (motionEvent.getAction()) {
		case 1:
		case 3:
			// On release or cancel, snap in the direction of the swipe
			this.snapToChild(motionEvent.getX() < this.downPoint.x);
			this.downPoint = null;
			break;
		default:
			break;
		}
		// super always runs first, so scrolling happens even when scrollEnabled is false; only the
		// return value changes.
		return super.onTouchEvent(motionEvent) && this.scrollEnabled;
	}

	// Posts a snap to the child that contains the current scroll position
	private void snapToChild(final boolean b) {
		// b is true when the finger ended left of where it started, e.g. down at x=300 and up at
		// x=120. The first child whose left..right span holds the scroll x is used, so the earlier
		// page wins at a shared edge. If no child matches, nothing is posted.
		for (int i = 0; i < this.container.getChildCount(); ++i) {
			final View child = this.container.getChildAt(i);
			final int left = child.getLeft();
			final int right = child.getRight();
			if (left <= this.scrollPosition.x && right >= this.scrollPosition.x) {
				new Handler().post(new ScrollSnapRunnable(this, right, left, b));
				break;
			}
		}
	}

	@Override
	protected final void onScrollChanged(final int a, final int b, final int c, final int d) {
		super.onScrollChanged(a, b, c, d);
		// The constructor assigns scrollPosition only after super(context) returns, so this keeps
		// an earlier call from failing.
		if (this.scrollPosition == null) {
			this.scrollPosition = new Point();
		}
		this.scrollPosition.set(a, b);
	}

	@Override
	public final boolean onInterceptTouchEvent(final MotionEvent motionEvent) {
		// The gesture detector sees an event only when super intercepts it, because && skips the
		// second call otherwise.
		return super.onInterceptTouchEvent(motionEvent) && this.gestureDetector.onTouchEvent(motionEvent);
	}
}
