// Plain stand-in for com.iflytek.voiceads.download.e.DownloadTarget: the app's own DownloadTask
// holds one; nothing here fills it in.
package com.iflytek.voiceads.download.e;

import java.io.Serializable;

public class DownloadTarget implements Serializable {
}
