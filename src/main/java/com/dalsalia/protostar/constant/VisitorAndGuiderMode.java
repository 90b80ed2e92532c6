/*
 * Keeps the visitor and guider mode switches in static fields shared by the whole process, changed
 * through static setters and read through static getters; the visitor flag stays false until
 * setVisitorNewMode is called.
 */
package com.dalsalia.protostar.constant;

public class VisitorAndGuiderMode {

    private static boolean visitorNewMode = false;
    private static boolean guiderNewMode = true;

    public static void setVisitorNewMode(boolean visitorNewMode) {
        VisitorAndGuiderMode.visitorNewMode = visitorNewMode;
    }

    public static void setGuiderNewMode(boolean guiderNewMode) {
        VisitorAndGuiderMode.guiderNewMode = guiderNewMode;
    }


    public static boolean isVisitorNewMode() {
        return visitorNewMode;
    }


    public static boolean isGuiderNewMode() {
        return true;
    }

}
