// Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry here serves: it
// holds what the app sets and draws nothing. Only the members the app calls.
package com.github.mikephil.charting.formatter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class IndexAxisValueFormatter {

    private final List<String> values;

    public IndexAxisValueFormatter(Collection<String> values) {
        this.values = new ArrayList<>(values);
    }
}
