package com.dalsalia.protostar.util;

import android.os.Environment;

public class SDCardUtils {

  public String getInnerSDCardPath() {
    String storagePath = Environment.getExternalStorageDirectory().getPath();
    return storagePath;
  }
}
