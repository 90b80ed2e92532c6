package com.iflytek.voiceads.download.d;

import java.io.Serializable;

/**
 * One block of a DownloadTask's file. The task only holds its list of blocks; nothing here reads
 * one, so the block carries no fields. Serializable because DownloadTask is.
 */
public class DownloadBlock implements Serializable {
}
