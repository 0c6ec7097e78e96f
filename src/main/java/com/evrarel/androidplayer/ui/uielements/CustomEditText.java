/*
 * Edit text that applies a numbered font the same way as the other custom text views and reports
 * the Back key to an optional listener. When Back is released before the input method handles it,
 * the listener gets this view and its current text. The event then goes on to normal dispatch. The
 * listener is kept in mOnImeBack and can be set or replaced at any time.
 */
package com.evrarel.androidplayer.ui.uielements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.evrarel.androidplayer.R;

public class CustomEditText extends AppCompatEditText {

	/**
	 * Null until setOnEditTextImeBackListener is called. While it is null, the callback is
	 * skipped.
	 */
	private EditTextImeBackListener mOnImeBack;

	public CustomEditText(Context context) {
		super(context);
		applyCustomFont(context, 0);
	}

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Font number comes from the customFont attribute of the CustomFontTextView styleable.
		TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView, 0, 0);
		int font = styledAttrs.getInteger(R.styleable.CustomFontTextView_customFont, 0);
		styledAttrs.recycle();
		applyCustomFont(context, font);
	}

	public CustomEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView, 0, 0);
		int font = styledAttrs.getInteger(R.styleable.CustomFontTextView_customFont, 0);
		styledAttrs.recycle();
		applyCustomFont(context, font);
	}

	private void applyCustomFont(Context context, int fontNumber) {
		Typeface customFont = FontCacheGen.getFont(context, fontNumber);
		setTypeface(customFont);
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Only the up action counts, so one press of Back calls the listener once and not again on
		// the down event.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			if (mOnImeBack != null)
				mOnImeBack.onImeBack(this, getText().toString());
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * Passing null removes the listener.
	 */
	public void setOnEditTextImeBackListener(EditTextImeBackListener listener) {
		mOnImeBack = listener;
	}
}
