// Stands in for com.github.mikephil.charting.utils.ViewPortHandler (MPAndroidChart, not served by any
// registry). Plain stand-in: only named in a formatter's signature; it holds nothing.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
