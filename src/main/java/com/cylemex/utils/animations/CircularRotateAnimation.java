package com.cylemex.utils.animations;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves a view once round a circle of the given radius per cycle, starting and ending where the
 * view is laid out.
 */
public class CircularRotateAnimation extends Animation {

    private float radius;

    public CircularRotateAnimation(View view, float radius) {
        this.radius = radius;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        double angle = 2 * Math.PI * interpolatedTime;
        // The circle's centre is one radius to the left of the view, so angle 0 leaves it in place.
        float dx = (float) (radius * Math.cos(angle)) - radius;
        float dy = (float) (radius * Math.sin(angle));
        t.getMatrix().setTranslate(dx, dy);
    }
}
