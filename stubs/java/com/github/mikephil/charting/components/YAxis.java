// Stands in for com.github.mikephil.charting.components.YAxis (MPAndroidChart, not served by any registry).
// Plain stand-in: a y axis's settings, kept as given.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    private int labelCount = 6;
    private boolean forceLabels;

    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
        this.forceLabels = force;
    }
}
