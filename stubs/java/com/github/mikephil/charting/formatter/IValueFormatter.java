// Stands in for com.github.mikephil.charting.formatter.IValueFormatter (MPAndroidChart, not served by any
// registry). Plain stand-in: the value label formatter a LineDataSet keeps.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public interface IValueFormatter {

    String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler);
}
