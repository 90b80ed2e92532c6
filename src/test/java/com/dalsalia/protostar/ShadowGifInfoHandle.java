package com.dalsalia.protostar;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The GIF library's decoder handle as the JVM can have it: its native part does not load here, so
 * (with the library's package instrumented, as robolectric.properties has it for every run) every
 * native call answers 0; a GIF then counts as one pixel wide and high, so the screens and dialogs
 * that show one are made as on the device.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle")
public class ShadowGifInfoHandle {
    @Implementation
    protected int getWidth() {
        return 1;
    }

    @Implementation
    protected int getHeight() {
        return 1;
    }
}
