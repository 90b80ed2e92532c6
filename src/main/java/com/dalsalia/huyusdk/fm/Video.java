/*
 * Declares no methods, so it works only as a type tag.
 */
package com.dalsalia.huyusdk.fm;

public interface Video {
}
