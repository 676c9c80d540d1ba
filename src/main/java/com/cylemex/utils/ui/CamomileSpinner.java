/*
 * Draws DOTS circles evenly spaced round the view's centre. Before start() all dots are fully
 * opaque and drawn once. After start() each onDraw dims every dot by its distance behind the head
 * and schedules the next frame 100 ms later.
 */
package com.cylemex.utils.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.cylemex.R;

/**
 * Loading spinner: a ring of dots whose bright dot goes round once start() is called.
 */
public class CamomileSpinner extends View {

    private static final int DOTS = 8;
    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    boolean running = false;

    public CamomileSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(R.color.colorAccent));
    }

    public void start() {
        running = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // For a 100 by 100 view: half-size 50, dot radius 10 and ring radius 40, so the outer dots
        // just touch the edges.
        float dot = Math.min(cx, cy) / 5;
        float radius = Math.min(cx, cy) - dot;
        // The bright dot moves one place every 100 ms
        int head = (int) (SystemClock.uptimeMillis() / 100 % DOTS);
        for (int i = 0; i < DOTS; i++) {
            double angle = 2 * Math.PI * i / DOTS;
            // Alpha falls by 28 for each place behind the head, from 255 down to 59. Head 3 and
            // dot 1 give (3-1+8)%8 = 2, so alpha 199.
            paint.setAlpha(running ? 255 - ((head - i + DOTS) % DOTS) * 28 : 255);
            canvas.drawCircle(cx + (float) (radius * Math.cos(angle)), cy + (float) (radius * Math.sin(angle)), dot, paint);
        }
        if (running) {
            // Each frame schedules the next one, and the head index comes from the clock rather
            // than a frame count.
            postInvalidateDelayed(100);
        }
    }
}
