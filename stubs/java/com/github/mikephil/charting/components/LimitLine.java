// Stands in for com.github.mikephil.charting.components.LimitLine (MPAndroidChart, not served by any
// registry). Plain stand-in: only declared (as a field type) by its caller.
package com.github.mikephil.charting.components;

public class LimitLine extends ComponentBase {
}
