/*
 * Draws a solid right triangle over the top-right half of the view. The fill uses the
 * promo_sticker colour, which init reads once when the view is built.
 */
package com.evrarel.androidplayer.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.evrarel.androidplayer.R;

public class PromoShapeView extends View {

    private Paint mShapePaint;

    public PromoShapeView(Context context) {
        super(context);
        init(context);
    }

    public PromoShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PromoShapeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mShapePaint = new Paint();
        mShapePaint.setColor(context.getResources().getColor(R.color.promo_sticker));
    }


    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The width is used for both legs. The triangle runs along the top edge and down the right
        // edge, each leg as long as the view is wide.
        int side = getWidth();

        // define triangle in the top-right corner
        Path path = new Path();
        path.moveTo(side, 0);
        path.lineTo(0, 0);
        path.lineTo(side, side);
        path.lineTo(side, 0);
        path.close();

        canvas.drawPath(path, mShapePaint);
    }
}
