/*
 * Draws a row of page dots for a ViewFlow and keeps them in step with it. setViewFlow links the
 * flow and reads its width, onScrolled stores the flow's horizontal scroll and width, and
 * onSwitched stores the page index; each of these invalidates, so onDraw repaints from the stored
 * values. onMeasure sizes the view for one circle per adapter item, which is why setViewFlow also
 * requests a new layout. The filled circle is placed at scroll divided by flow width, so it slides
 * between the outlines while the user drags.
 */
package com.app.help;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one circle per page of a ViewFlow; the current page's circle is filled and follows
 * the scroll.
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

	private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mRadius;
	private ViewFlow mViewFlow;
	private int mCurrentScroll = 0;
	private int mFlowWidth = 0;
	private int mCurrentPosition = 0;

	public CircleFlowIndicator(Context context) {
		this(context, null);
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		// The radius is 4 dp in pixels, and spacing() is four radii. At density 2 the radius is 8
		// px and circle centres are 32 px apart.
		mRadius = 4 * density;
		mPaintActive.setStyle(Paint.Style.FILL);
		mPaintActive.setColor(Color.WHITE);
		mPaintInactive.setStyle(Paint.Style.STROKE);
		mPaintInactive.setStrokeWidth(density);
		mPaintInactive.setColor(Color.WHITE);
	}

	/** Distance between the centres of two circles. */
	private float spacing() {
		return 4 * mRadius;
	}

	private int count() {
		return mViewFlow == null ? 0 : mViewFlow.getViewsCount();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = count();
		if (count == 0) {
			return;
		}
		float left = getPaddingLeft() + mRadius;
		float y = getPaddingTop() + mRadius;
		// The outline is shrunk by half its stroke so that the stroke stays inside mRadius. At
		// density 2 the stroke is 2 px, so the outline radius is 8 - 1 = 7.
		float outlineRadius = mRadius - mPaintInactive.getStrokeWidth() / 2;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * spacing(), y, outlineRadius, mPaintInactive);
		}
		// before the flow reports its width, place the filled circle by page position
		float offset = mFlowWidth > 0 ? (float) mCurrentScroll / mFlowWidth : mCurrentPosition;
		// A scroll of 1080 over a flow width of 1080 gives offset 1, the second circle's centre.
		// Half a page gives 0.5, halfway between the first two circles.
		canvas.drawCircle(left + offset * spacing(), y, mRadius, mPaintActive);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = count();
		// The row needs n - 1 gaps plus one diameter. Three pages at radius 8 give 2 * 32 + 16 =
		// 80 px before padding. With zero pages no width is needed.
		float circles = count > 0 ? (count - 1) * spacing() + 2 * mRadius : 0;
		int width = (int) Math.ceil(circles) + getPaddingLeft() + getPaddingRight();
		int height = (int) Math.ceil(2 * mRadius) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		mViewFlow = view;
		// The flow's width is still 0 if it has not been laid out yet. In that case onDraw places
		// the dot by mCurrentPosition until onScrolled supplies a real width.
		mFlowWidth = view.getWidth();
		requestLayout();
		invalidate();
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		mCurrentScroll = h;
		mFlowWidth = mViewFlow == null ? 0 : mViewFlow.getWidth();
		invalidate();
	}

	@Override
	public void onSwitched(View view, int position) {
		mCurrentPosition = position;
		invalidate();
	}
}
