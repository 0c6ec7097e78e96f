// Stand-in for io.apptik.widget.MultiSlider (the range-slider library is not served here): a
// small working View with two thumbs on a track between min and max (by step, kept
// stepsThumbsApart steps apart), dragged by touch, reporting each value change to an
// OnThumbValueChangeListener. Usable from XML (constructor (Context, AttributeSet)).
package io.apptik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class MultiSlider extends View {

    public interface OnThumbValueChangeListener {
        void onValueChanged(MultiSlider multiSlider, Thumb thumb, int thumbIndex, int value);
    }

    public class Thumb {
        private int value;

        public int getValue() {
            return value;
        }

        /** Clamped to min/max and to the neighbouring thumbs; the listener hears of a change. */
        public Thumb setValue(int value) {
            int index = thumbs.indexOf(this);
            int low = min + (index > 0 ? (index) * stepsThumbsApart * step : 0);
            int high = max - (thumbs.size() - 1 - index) * stepsThumbsApart * step;
            if (index > 0) low = Math.max(low, thumbs.get(index - 1).value + stepsThumbsApart * step);
            if (index < thumbs.size() - 1) high = Math.min(high, thumbs.get(index + 1).value - stepsThumbsApart * step);
            int v = Math.max(low, Math.min(high, value));
            if (v != this.value) {
                this.value = v;
                invalidate();
                if (listener != null) listener.onValueChanged(MultiSlider.this, this, index, v);
            }
            return this;
        }
    }

    private final List<Thumb> thumbs = new ArrayList<>();
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnThumbValueChangeListener listener;
    private int min = 0;
    private int max = 100;
    private int step = 1;
    private int stepsThumbsApart = 0;
    private Thumb dragged;

    public MultiSlider(Context context) {
        this(context, null);
    }

    public MultiSlider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultiSlider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Thumb first = new Thumb();
        first.value = min;
        Thumb second = new Thumb();
        second.value = max;
        thumbs.add(first);
        thumbs.add(second);
        trackPaint.setColor(0xFFBBBBBB);
        trackPaint.setStrokeWidth(dp(3));
        thumbPaint.setColor(0xFF555555);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setMin(int min) {
        this.min = min;
        for (Thumb t : thumbs) if (t.value < min) t.value = min;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        for (Thumb t : thumbs) if (t.value > max) t.value = max;
        if (!thumbs.isEmpty()) thumbs.get(thumbs.size() - 1).value = max;
        invalidate();
    }

    public void setStep(int step) {
        this.step = Math.max(1, step);
    }

    public void setStepsThumbsApart(int stepsThumbsApart) {
        this.stepsThumbsApart = Math.max(0, stepsThumbsApart);
    }

    public Thumb getThumb(int pos) {
        return thumbs.get(pos);
    }

    public void setOnThumbValueChangeListener(OnThumbValueChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) dp(32) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float left() {
        return getPaddingLeft() + dp(10);
    }

    private float trackWidth() {
        return Math.max(1f, getWidth() - getPaddingRight() - dp(10) - left());
    }

    private float xOf(int value) {
        return left() + trackWidth() * (value - min) / Math.max(1, max - min);
    }

    private int valueAt(float x) {
        float ratio = Math.max(0f, Math.min(1f, (x - left()) / trackWidth()));
        int raw = Math.round(min + ratio * (max - min));
        return min + Math.round((raw - min) / (float) step) * step;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        canvas.drawLine(left(), cy, left() + trackWidth(), cy, trackPaint);
        for (Thumb t : thumbs) {
            canvas.drawCircle(xOf(t.value), cy, dp(8), thumbPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = null;
                float best = Float.MAX_VALUE;
                for (Thumb t : thumbs) {
                    float d = Math.abs(xOf(t.value) - event.getX());
                    if (d < best) {
                        best = d;
                        dragged = t;
                    }
                }
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                // fall through to move the picked thumb
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) dragged.setValue(valueAt(event.getX()));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragged = null;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
