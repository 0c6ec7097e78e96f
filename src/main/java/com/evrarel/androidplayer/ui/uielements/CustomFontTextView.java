/*
 * Text view whose typeface comes from FontCacheGen by font number. The number is read from the
 * customFont attribute, or is 0 when the view is built from code. applyCustomFont is public, so
 * callers can switch to another face after construction.
 */
package com.evrarel.androidplayer.ui.uielements;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.evrarel.androidplayer.R;

public class CustomFontTextView extends AppCompatTextView {

	public CustomFontTextView(Context context) {
		super(context);
		applyCustomFont(context, 0);
	}

	public CustomFontTextView(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView, 0, 0);

		// A font number for FontCacheGen, not a resource id.
		int fontNumber = (styledAttrs.getInteger(R.styleable.CustomFontTextView_customFont, 0));
		styledAttrs.recycle();

		applyCustomFont(context, fontNumber);
	}

	/**
	 * defStyle goes only to super. The attribute lookup passes 0 for both the default style and
	 * the default resource.
	 */
	public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.CustomFontTextView, 0, 0);
		int fontNumber = (styledAttrs.getInteger(R.styleable.CustomFontTextView_customFont, 0));
		styledAttrs.recycle();

		applyCustomFont(context, fontNumber);
	}

	/**
	 * Any number outside 1 to 5, for example 0 or 7, gives the regular face.
	 */
	public void applyCustomFont(Context context, int fontNumber) {
		Typeface customFont = FontCacheGen.getFont(context, fontNumber);
		setTypeface(customFont);
	}

}
