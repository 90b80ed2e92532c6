/*
 * Carries a single mutable flag, updateRedCount, which the constructor sets and the setter can
 * change at any later point.
 */
package com.dalsalia.protostar.bean.eventbusbean;

public class DispatchAchievementEvent {

    private boolean updateRedCount;

    public DispatchAchievementEvent(boolean updateRedCount) {
        this.updateRedCount = updateRedCount;
    }

    public boolean isUpdateRedCount() {
        return updateRedCount;
    }

    public void setUpdateRedCount(boolean updateRedCount) {
        this.updateRedCount = updateRedCount;
    }
}
