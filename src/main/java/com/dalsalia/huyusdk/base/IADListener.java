package com.dalsalia.huyusdk.base;

import com.dalsalia.huyusdk.base.util.ADError;

/**
 * The part every ad listener shares.
 */
public interface IADListener {
    void onNoAD(ADError error);
}
