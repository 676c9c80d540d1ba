// Stand-in for baoyachi StepView's StepBean (com.baoyachi.stepview.bean), which no registry here
// serves: one step's name and state, as the app builds them.
package com.baoyachi.stepview.bean;

public class StepBean {

    private String name;
    private int state;

    public StepBean(String name, int state) {
        this.name = name;
        this.state = state;
    }
}
