// Stands in for com.yy.mobile.rollingtextview.strategy.Strategy (RollingTextView library, not
// served by any registry). Plain stand-in: a value naming how RollingTextView would roll; it keeps
// its kind and direction.
package com.yy.mobile.rollingtextview.strategy;

public final class Strategy {

    private final String mKind;
    private final Direction mDirection;

    private Strategy(String kind, Direction direction) {
        this.mKind = kind;
        this.mDirection = direction;
    }

    /** Digits roll like a counter, carrying into the next digit, in the given direction. */
    public static Strategy CarryBitAnimation(Direction direction) {
        return new Strategy("CarryBitAnimation", direction);
    }

    @Override
    public String toString() {
        return mKind + "(" + mDirection + ")";
    }
}
