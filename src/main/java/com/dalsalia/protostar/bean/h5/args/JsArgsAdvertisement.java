package com.dalsalia.protostar.bean.h5.args;

/**
 * Arguments of the H5 call "congratulationDialogWithDimension", posted on the EventBus as they
 * come. No field is read from them yet.
 */
public class JsArgsAdvertisement {
}
