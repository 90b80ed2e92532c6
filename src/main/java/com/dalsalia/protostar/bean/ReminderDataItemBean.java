package com.dalsalia.protostar.bean;

/**
 * One red-dot badge. key names the place it belongs to ("me", "hall", "task", "wallet", ...);
 * type 1 is a plain dot and 2 and 3 carry label as text. notifyOnClicked asks for the server to be
 * told when it is clicked, disappearedOnClick for it to go away on click.
 */
public class ReminderDataItemBean {
    public String key;
    public boolean display;
    public int type;
    public String label;
    public boolean notifyOnClicked;
    public boolean disappearedOnClick;

    public ReminderDataItemBean() {
    }

    public ReminderDataItemBean(String key, boolean display) {
        this.key = key;
        this.display = display;
    }
}
