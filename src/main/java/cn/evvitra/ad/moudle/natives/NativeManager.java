package cn.evvitra.ad.moudle.natives;

/**
 * Runs the sources of a native request one after the other. Here a request has a single source,
 * so every request is the last one and there is no next source to move to.
 */
public class NativeManager {

    public boolean isLastRequest() {
        return true;
    }

    /**
     * Moves on to the next source of the request; there is none.
     */
    public void getNativeAdData() {
    }
}
