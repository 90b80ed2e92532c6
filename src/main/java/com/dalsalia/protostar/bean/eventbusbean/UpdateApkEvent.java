/*
 * The constructor sets nothing, so file and errorMessage start null and progressInt starts at 0
 * until assigned.
 */
package com.dalsalia.protostar.bean.eventbusbean;

import java.io.File;

public class UpdateApkEvent {
    public UpdateApkEvent() {
    }

    public File  file;
    public int progressInt;
    public String errorMessage;
}
