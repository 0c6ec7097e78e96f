/*
 * Button whose typeface is chosen by a font number. The XML constructors read that number from the
 * customFont attribute, and the code-only constructor uses 0. FontCacheGen turns the number into a
 * cached Typeface.
 */
package com.evrarel.androidplayer.ui.uielements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.evrarel.androidplayer.R;

public class CustomButton extends AppCompatButton {

	public CustomButton(Context context) {
		super(context);
		applyCustomFont(context);
	}

	public CustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Reads the customFont attribute of the CustomFontTextView styleable as a font number. It
		// defaults to 0, which gives the regular face.
		TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView, 0, 0);

		int font = (styledAttrs.getInteger(R.styleable.CustomFontTextView_customFont, 0));
		// The value is already held in font before the array is recycled, so nothing reads the
		// array after this call.
		styledAttrs.recycle();

		applyCustomFont(context, font);
	}

	/**
	 * The font is read the same way as in the two-argument constructor. defStyle goes only to
	 * super, and the attribute lookup passes 0 for both default style arguments.
	 */
	public CustomButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView, 0, 0);
		int font = (styledAttrs.getInteger(R.styleable.CustomFontTextView_customFont, 0));
		styledAttrs.recycle();

		applyCustomFont(context, font);
	}

	/**
	 * Only the single-argument constructor uses this, because it has no attributes to read.
	 */
	private void applyCustomFont(Context context) {
		applyCustomFont(context, 0);
	}

	private void applyCustomFont(Context context, int fontNumber) {
		Typeface customFont = FontCacheGen.getFont(context, fontNumber);
		setTypeface(customFont);

	}

}
