package com.evrarel.androidplayer.ui.uielements;

/**
 * Callback fired by CustomEditText when Back is released while it has input focus.
 */
public interface EditTextImeBackListener {
	/**
	 * Called when the user leaves the edit text control and the custom editext pass the current text
	 * to the listener
	 */
	public abstract void onImeBack(CustomEditText ctrl, String text);
}
