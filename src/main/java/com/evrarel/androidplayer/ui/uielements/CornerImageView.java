/*
 * Image view that turns on clipping to its outline in each of its three constructors, so a rounded
 * outline, such as one from a rounded background, also rounds the image.
 */
package com.evrarel.androidplayer.ui.uielements;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CornerImageView extends AppCompatImageView {

    public CornerImageView(Context context) {
        super(context);
        this.setClipToOutline(true);
    }

    public CornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setClipToOutline(true);
    }

    public CornerImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setClipToOutline(true);
    }

}
