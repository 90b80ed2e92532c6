// Plain stand-in for com.youdao.sdk.natives.RequestParameters: what a request is sent with.
package com.youdao.sdk.natives;

import android.location.Location;

public class RequestParameters {
    private final Location location;

    private RequestParameters(Builder builder) {
        this.location = builder.location;
    }

    public static class Builder {
        private Location location;

        public Builder location(Location location) {
            this.location = location;
            return this;
        }

        public RequestParameters build() {
            return new RequestParameters(this);
        }
    }
}
