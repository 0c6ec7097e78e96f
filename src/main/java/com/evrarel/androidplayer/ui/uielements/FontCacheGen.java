/*
 * Maps a font number to a Typeface loaded from the app's font resources. Each loaded face is kept
 * in a static map, so later requests for the same number reuse it for the life of the process.
 */
package com.evrarel.androidplayer.ui.uielements;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.evrarel.androidplayer.R;

import java.util.HashMap;
import java.util.Map;

public class FontCacheGen {

	/**
	 * Keys are the font number as a string, so 3 is stored under "3". Nothing is ever removed from
	 * the map.
	 */
	private static Map<String, Typeface> fontMap = new HashMap<>();

	public static Typeface getFont(Context appContext, int fontNumber) {
		Typeface result;
		if (fontMap.containsKey(String.valueOf(fontNumber))) {
			result = fontMap.get(String.valueOf(fontNumber));
		} else {
			// Numbers 4 and 5 both load the heavy face. Any other number outside 1 to 5, such as 0
			// or -1, loads the regular face but is still cached under its own key.
			if (fontNumber == 1) {
				result = ResourcesCompat.getFont(appContext, R.font.avenirnextltpro_medium);
			} else if (fontNumber == 2) {
				result = ResourcesCompat.getFont(appContext, R.font.avenirnextltpro_mediumlt);
			} else if (fontNumber == 3) {
				result = ResourcesCompat.getFont(appContext, R.font.avenirnextltpro_demi);
			} else if (fontNumber == 4) {
				result = ResourcesCompat.getFont(appContext, R.font.avenirnextltpro_heavy);
			} else if (fontNumber == 5)
			{
				result = ResourcesCompat.getFont(appContext, R.font.avenirnextltpro_heavy);
			} else {
				result = ResourcesCompat.getFont(appContext, R.font.avenirnextltpro_regular);
			}
			fontMap.put(String.valueOf(fontNumber), result);
		}
		return result;
	}
}
