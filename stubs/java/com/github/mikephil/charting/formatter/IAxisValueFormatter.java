// Stands in for com.github.mikephil.charting.formatter.IAxisValueFormatter (MPAndroidChart, not served by
// any registry). Plain stand-in: the axis label formatter an AxisBase keeps.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
