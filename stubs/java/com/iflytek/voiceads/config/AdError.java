// Plain stand-in for com.iflytek.voiceads.config.AdError: an error code with its description,
// thrown or handed to listeners. The description comes from the app's own error table
// (com.iflytek.voiceads.f.ErrorMessages); the stand-in ad classes report NO_FILL ("no fill").
package com.iflytek.voiceads.config;

import com.iflytek.voiceads.f.ErrorMessages;

public class AdError extends Exception {
    /**
     * Index of "no fill" in the error table: what every stand-in request answers.
     */
    public static final int NO_FILL = 4;

    private final int errorCode;

    public AdError(int errorCode) {
        super(ErrorMessages.getMessage(errorCode));
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return getMessage();
    }
}
