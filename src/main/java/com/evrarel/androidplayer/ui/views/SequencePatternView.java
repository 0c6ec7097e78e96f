/*
 * Draws one vertical bar for each value in mSequencePositions across the padded content area,
 * where each value is a fraction of the content width. The colour and bar width come from the
 * sequenceColor and sequenceWidth attributes, with black and 5 dp as defaults.
 * setSequencesPositions replaces the values and asks for a redraw. The fields are protected so
 * subclasses can reuse init and drawSequenceDot.
 */
package com.evrarel.androidplayer.ui.views;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evrarel.androidplayer.R;

public class SequencePatternView extends View {

	protected int mSequenceWidth;
	protected Paint mPaint;
	protected float[] mSequencePositions = new float[0];

	public SequencePatternView(Context context) {
		super(context);
		// There are no attributes here, so init applies the default colour and width.
		init(context, null);
	}

	public SequencePatternView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public SequencePatternView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	/**
	 * Uses the system display density and truncates the result, so 5 dp at density 2.75 gives 13
	 * px.
	 */
	public static int dpToPx(int dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
	}

	/**
	 * The bar's left edge is startX plus the given fraction of the width. With a content width of
	 * 200, a start of 10 and a position of 0.5, the bar spans from x 110 to 110 plus
	 * mSequenceWidth, over the full content height.
	 */
	protected void drawSequenceDot(Canvas canvas, int wholeWidth, int wholeHeight, float dotPosition, int startX, int startY) {
		int beginX = startX + (int) (wholeWidth * dotPosition);
		int endX = beginX + mSequenceWidth;
		int beginY = startY;
		int endY = beginY + wholeHeight;

		canvas.drawRect(beginX, beginY, endX, endY, mPaint);
	}

	protected void init(Context context, AttributeSet attrs) {
		mPaint = new Paint();
		TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.SequencePatternView);
		int sequenceColor = styledAttrs.getColor(R.styleable.SequencePatternView_sequenceColor, Color.BLACK);
		mSequenceWidth = styledAttrs.getDimensionPixelSize(R.styleable.SequencePatternView_sequenceWidth, dpToPx(5));
		styledAttrs.recycle();
		mPaint.setColor(sequenceColor);
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Padding is subtracted so that positions from 0 to 1 map onto the content area. Start and
		// end padding follow the layout direction.
		int widthPixels = getMeasuredWidth() - getPaddingStart() - getPaddingEnd();
		int heightPixels = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
		for (float dot : mSequencePositions) {
			drawSequenceDot(canvas, widthPixels, heightPixels, dot, getPaddingStart(), getPaddingTop());
		}
	}

	/**
	 * Null becomes an empty array, so onDraw never loops over null. A non-null array is kept by
	 * reference, so later changes to it appear on the next draw.
	 */
	public void setSequencesPositions(float[] sequencesPositions) {
		if (sequencesPositions == null) {
			this.mSequencePositions = new float[0];
		} else {
			this.mSequencePositions = sequencesPositions;
		}
		this.invalidate();
	}

}
