// Plain stand-in for com.kwad.sdk.nativead.KsImage: an ad image. None is ever handed out, since
// every request answers "no ad".
package com.kwad.sdk.nativead;

public interface KsImage {
    String getImageUrl();

    boolean isValid();
}
