/*
 * Lays out every adapter view side by side, each sized exactly to this view, and pages by
 * scrolling horizontally: page i sits at scrollX = i * width. onInterceptTouchEvent takes over a
 * gesture once the finger moves past the touch slop. onTouchEvent then drags the scroll, and on
 * release snapToPage picks the page, starts the Scroller and calls switchTo. switchTo alone
 * changes mCurrentPosition and notifies, in order, the lazy-init listener, the indicator and the
 * switch listener. computeScroll advances the animation, and onScrollChanged passes every scroll
 * change to the indicator.
 */
package com.app.help;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * Horizontal pager showing one adapter view per page, each as wide as this view.
 * A page switch (setSelection, fling or drag past half a page) updates the current page and
 * calls the listeners at once; the Scroller only animates the visuals.
 */
public class ViewFlow extends AdapterView<Adapter> {

	public static final String MODULE 		= "ViewFlow";
	/**
	 * This field is static, so all instances share it; setAdapter overwrites it for its log line.
	 */
	public static String TAG                = "";

	private Adapter mAdapter;
	/**
	 * Stays INVALID_POSITION until the first successful setSelection after setAdapter. switchTo
	 * treats any other value as the page already shown.
	 */
	private int mCurrentPosition = INVALID_POSITION;
	private Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private float mDownX;
	private float mLastMotionX;
	private boolean mDragging;
	private int mTouchSlop;
	private int mMinFlingVelocity;
	private FlowIndicator mIndicator;
	private ViewSwitchListener mViewSwitchListener;
	private ViewLazyInitializeListener mViewLazyInitializeListener;

	public interface ViewSwitchListener {
		void onSwitched(View view, int position);
	}

	public interface ViewLazyInitializeListener {
		void onViewLazyInitialize(View view, int position);
	}

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Every child gets exactly this view's measured size. onLayout and all the page *
		// getWidth() arithmetic depend on that.
		int childWidthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int childHeightSpec = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Children are stacked from x = 0 to the right. At width 1080, page 2 spans 2160 to 3240
		// and is shown by scrollTo(2160, 0).
		int left = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
			left += child.getMeasuredWidth();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// keep the current page in view when the width changes
		if (mCurrentPosition >= 0) {
			// Stops any running snap, because its final X was computed for the old width and would
			// otherwise keep moving the scroll after this jump.
			mScroller.forceFinished(true);
			scrollTo(mCurrentPosition * w, 0);
		}
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset returns false once the animation is over, which ends the chain of
		// postInvalidate calls.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (mIndicator != null) {
			// The indicator receives the raw scroll in pixels and does its own division by the
			// width.
			mIndicator.onScrolled(h, v, oldh, oldv);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startTouch(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			// Only horizontal distance from the down point counts, so a purely vertical move never
			// starts a drag.
			if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
				mDragging = true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		}
		// Returning true takes the rest of the gesture from the child, so the following events go
		// to onTouchEvent.
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// With no pages there is nothing to drag, and returning false leaves the touch unconsumed.
		if (getChildCount() == 0) {
			return false;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		float x = ev.getX();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startTouch(ev);
			break;
		case MotionEvent.ACTION_MOVE:
			mVelocityTracker.addMovement(ev);
			// Keeps the drag between the first and the last page. Three pages at width 1080 allow
			// scrollX from 0 to 2160.
			int maxScroll = (getChildCount() - 1) * getWidth();
			// Moving the finger left makes x smaller, which raises scrollX and brings the next
			// page into view.
			int scrollX = getScrollX() + (int) (mLastMotionX - x);
			scrollTo(Math.max(0, Math.min(scrollX, maxScroll)), 0);
			mLastMotionX = x;
			break;
		case MotionEvent.ACTION_UP:
			mVelocityTracker.addMovement(ev);
			// The velocity is in pixels per second. A leftward fling is negative and leads to the
			// next page.
			mVelocityTracker.computeCurrentVelocity(1000);
			float velocity = mVelocityTracker.getXVelocity();
			float dx = mDownX - x;
			int page = mCurrentPosition;
			// A fast fling only has to cover the slop distance. A slow drag must pass half the
			// width, for example more than 540 px at width 1080. A result past either end is
			// clamped in snapToPage.
			if (Math.abs(velocity) > mMinFlingVelocity && Math.abs(dx) > mTouchSlop) {
				page += velocity < 0 ? 1 : -1;
			} else if (Math.abs(dx) > getWidth() / 2f) {
				page += dx > 0 ? 1 : -1;
			}
			snapToPage(page);
			endTouch();
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture animates back to the current page and notifies no one.
			snapToPage(mCurrentPosition);
			endTouch();
			break;
		}
		return true;
	}

	private void startTouch(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.clear();
		mVelocityTracker.addMovement(ev);
		// mLastMotionX is updated on every move to compute the next delta, while mDownX stays
		// fixed for the slop test and the page choice.
		mDownX = mLastMotionX = ev.getX();
		// a touch during the snap animation jumps to its end, then drags from there
		mDragging = !mScroller.isFinished();
		if (mDragging) {
			mScroller.abortAnimation();
			scrollTo(mScroller.getFinalX(), 0);
		}
	}

	private void endTouch() {
		mDragging = false;
		if (mVelocityTracker != null) {
			// The tracker is recycled after every gesture, and a fresh one is obtained on the next
			// touch.
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	private void snapToPage(int page) {
		page = Math.max(0, Math.min(page, getChildCount() - 1));
		// The animation starts from wherever the drag left the scroll. At 1300, snapping to page 1
		// at width 1080 gives dx = -220.
		int dx = page * getWidth() - getScrollX();
		mScroller.startScroll(getScrollX(), 0, dx, 0);
		invalidate();
		// Listeners are told before the animation runs, so getSelectedItemPosition already reports
		// the target page while the scroll is still moving.
		switchTo(page);
	}

	private void switchTo(int page) {
		// Selecting the page that is already current notifies no one.
		if (page == mCurrentPosition) {
			return;
		}
		mCurrentPosition = page;
		// getSelectedView reads mCurrentPosition, so it must be assigned before this call.
		View view = getSelectedView();
		if (mViewLazyInitializeListener != null) {
			mViewLazyInitializeListener.onViewLazyInitialize(view, page);
		}
		if (mIndicator != null) {
			mIndicator.onSwitched(view, page);
		}
		if (mViewSwitchListener != null) {
			mViewSwitchListener.onSwitched(view, page);
		}
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		setAdapter(adapter, 0);
	}

	/**
	 * Creates all pages of the adapter and opens on the given one.
	 */
	public void setAdapter(Adapter adapter, int initialPosition) {
		TAG = "setAdapter";
		mAdapter = adapter;
		// The InLayout variants skip the layout request that each change would normally trigger;
		// the single requestLayout below covers them all.
		removeAllViewsInLayout();
		mCurrentPosition = INVALID_POSITION;
		try {
			for (int i = 0; i < getViewsCount(); i++) {
				// No convertView is passed, so the adapter builds a new view for every page, and
				// all pages exist at the same time.
				View child = adapter.getView(i, null, this);
				ViewGroup.LayoutParams params = child.getLayoutParams();
				if (params == null) {
					// A page without its own layout params fills this view.
					params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT);
				}
				addViewInLayout(child, -1, params, true);
			}
		} catch (Exception e) {
			Log.e(MODULE, TAG + ", " + "Exception Occurs : " + e);
		}
		requestLayout();
		// the current position is invalid here, so the initial page counts as a switch
		setSelection(initialPosition);
	}

	@Override
	public View getSelectedView() {
		// getChildAt returns null for INVALID_POSITION or any index out of range.
		return getChildAt(mCurrentPosition);
	}

	@Override
	public int getSelectedItemPosition() {
		return mCurrentPosition;
	}

	/**
	 * Moves to the given page immediately, without animation.
	 */
	@Override
	public void setSelection(int position) {
		// Without pages the position stays as it was, which may be INVALID_POSITION.
		if (getChildCount() == 0) {
			return;
		}
		int page = Math.max(0, Math.min(position, getChildCount() - 1));
		mScroller.forceFinished(true);
		// Before the first layout getWidth() is 0, so the scroll stays at 0. onSizeChanged then
		// scrolls to mCurrentPosition * w once the width is known.
		scrollTo(page * getWidth(), 0);
		switchTo(page);
	}

	public int getViewsCount() {
		return mAdapter == null ? 0 : mAdapter.getCount();
	}

	public void setFlowIndicator(FlowIndicator flowIndicator) {
		mIndicator = flowIndicator;
		// The indicator first receives this flow and then the current page, if there is one, so it
		// starts in step with the flow.
		mIndicator.setViewFlow(this);
		if (mCurrentPosition >= 0) {
			mIndicator.onSwitched(getSelectedView(), mCurrentPosition);
		}
	}

	public void setOnViewSwitchListener(ViewSwitchListener l) {
		mViewSwitchListener = l;
	}

	public void setOnViewLazyInitializeListener(ViewLazyInitializeListener l) {
		mViewLazyInitializeListener = l;
	}
}
