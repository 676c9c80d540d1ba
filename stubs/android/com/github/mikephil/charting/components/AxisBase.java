// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: it
// holds what the app sets and draws nothing. Only the members the app calls.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;

public abstract class AxisBase extends ComponentBase {

    protected boolean drawGridLines = true;
    protected float granularity;
    protected float axisMaximum;
    protected float axisMinimum;
    protected IndexAxisValueFormatter valueFormatter;

    public void setDrawGridLines(boolean enabled) {
        this.drawGridLines = enabled;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
    }

    public void setAxisMaximum(float max) {
        this.axisMaximum = max;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    public void setValueFormatter(IndexAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }
}
