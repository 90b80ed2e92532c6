// Stands in for com.github.mikephil.charting.components.ComponentBase (MPAndroidChart, not served by any
// registry). Plain stand-in: the settings shared by the chart's parts (axes, legend,
// description), kept as given.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    private boolean enabled = true;
    private int textColor;
    private float textSize;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setTextSize(float size) {
        this.textSize = size;
    }
}
