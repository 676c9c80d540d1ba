/*
 * Draws a row of page-indicator dots over the flipper's children on every draw pass. The displayed
 * child's dot is red and every other dot is gray, so the row follows whichever child is showing.
 */
package com.cylemex.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import com.cylemex.R;

public class AViewFlipper extends ViewFlipper {

    Paint paint = new Paint();
    int mWidth = 0, mHeight = 0;
    public AViewFlipper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the dots paint on top of the current page.
        super.dispatchDraw(canvas);
        int childCount = getChildCount();
        float cy = getHeight()-25;
        canvas.save();
        // Page indicator dots centred horizontally, 26px apart
        float cx = (getWidth() / 2) -(getChildCount() * 26 /2);
        // Example: a width of 400 with 3 children gives cx = 200 - 39 = 161, so the dots sit at x
        // = 161, 187 and 213.
        for (int i = 0; i < childCount; ++i) {
            if (i == getDisplayedChild()) {
                paint.setColor(getResources().getColor(R.color.red));
                canvas.drawCircle(cx, cy, 7, paint);
            }else{
                paint.setColor(Color.GRAY);
                canvas.drawCircle(cx, cy, 7, paint);
            }
            cx += 26;
        }
        canvas.restore();
    }
}
