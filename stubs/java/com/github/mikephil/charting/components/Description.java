// Stands in for com.github.mikephil.charting.components.Description (MPAndroidChart, not served by any
// registry). Plain stand-in: the chart's description label settings.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
