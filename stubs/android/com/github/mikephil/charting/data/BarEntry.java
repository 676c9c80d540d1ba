// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: it
// holds what the app sets and draws nothing. Only the members the app calls.
package com.github.mikephil.charting.data;

public class BarEntry {

    private final float x;
    private final float y;

    public BarEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getY() {
        return y;
    }
}
