// Plain stand-in for com.iflytek.voiceads.download.a.DownloadSpec: the app's own DownloadTask
// holds one; nothing here fills it in.
package com.iflytek.voiceads.download.a;

import java.io.Serializable;

public class DownloadSpec implements Serializable {
}
