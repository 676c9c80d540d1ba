// Stand-in for baoyachi StepView's HorizontalStepView (com.baoyachi.stepview), which no registry
// here serves. The app only declares a field of this type, so it is a plain view.
package com.baoyachi.stepview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class HorizontalStepView extends View {

    public HorizontalStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
