/*
 * A custom view that draws a light grey full ring and, over it, an accent-coloured arc whose sweep
 * is value percent of 360 degrees. setValue stores the value and requests a redraw.
 */
package com.cylemex.utils.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cylemex.R;

/**
 * Shows a value from 0 to 100 as a ring: the filled arc starts at the top and runs clockwise.
 */
public class CircleProgressView extends View {

    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    RectF oval = new RectF();
    float value = 0;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is a tenth of the shorter side, and the oval is inset by half a stroke so the
        // stroke stays inside the view. A 200 by 100 view gives stroke 10 and an oval from (5,5)
        // to (195,95).
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(getResources().getColor(R.color.colorAccent));
        // Value 25 sweeps 90 degrees, from the top round to the right-hand side.
        canvas.drawArc(oval, -90, 360 * value / 100, false, paint);
    }
}
