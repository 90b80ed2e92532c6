// Plain stand-in for com.qiyukf.unicorn.api.UICustomization, the look of the customer service
// screen (fields as the app sets them).
package com.qiyukf.unicorn.api;

public class UICustomization {
    public int screenOrientation;
    public boolean hideKeyboardOnEnterConsult;

    public UICustomization() {
    }
}
