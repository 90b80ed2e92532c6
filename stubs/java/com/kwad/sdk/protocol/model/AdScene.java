// Plain stand-in for com.kwad.sdk.protocol.model.AdScene: the scene id and ad count of a request.
package com.kwad.sdk.protocol.model;

public class AdScene {
    private final long posId;
    public int adNum = 1;

    public AdScene(long posId) {
        this.posId = posId;
    }
}
