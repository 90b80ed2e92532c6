/*
 * Reports the primary external storage path and its free and total bytes through StatFs, plus the
 * free bytes of a fixed /mnt/sdcard2 path. Each call reads current values. Unmounted storage or a
 * missing path gives 0 or a not-found state instead of an exception.
 */
package com.dalsalia.huyusdk.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class SDCardUtils {
    public final static String getExternalStorageDirectory() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public final static String getSdcard2StorageDirectory() {
        // A fixed path with no existence check; the space query below checks it before calling
        // StatFs.
        return "/mnt/sdcard2";
    }

    public static long getSdcard2StorageAvailableSpace() {
        String sdcard2Path = getSdcard2StorageDirectory();
        if (!(new File(sdcard2Path).exists())) {
            return 0;
        }
        StatFs stat = new StatFs(sdcard2Path);
        // The cast to long happens before the multiply to avoid int overflow: 4096-byte blocks
        // times 1,000,000 blocks is 4,096,000,000, which is above Integer.MAX_VALUE.
        return stat.getBlockSize() * (long) stat.getAvailableBlocks();
    }

    /**
     * 获取sdcard的剩余空间
     *
     * @return SDcard的剩余空间（byte）
     */
    public static long getExternaltStorageAvailableSpace() {
        // 表示SDCard可读可写状态
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // 取出sdcard的目录
            File path = Environment.getExternalStorageDirectory();
            // 获取一个StatFs对象
            StatFs stat = new StatFs(path.getPath());
            // 获取剩余的字节数
            return stat.getBlockSize() * (long) stat.getAvailableBlocks();
        } else {
            // 0 covers both unmounted storage and storage with no free space, so callers cannot
            // tell the two apart.
            return 0;
        }
    }

    public static SDCardInfo getExternalStorageInfo() {
        SDCardInfo info = new SDCardInfo();
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // On success sdcardState keeps its default of 0; STATE_NOT_FOUND is the only state
            // value defined.
            info.sdcardState = SDCardInfo.STATE_NOT_FOUND;
            return info;
        }
        File sdcardDir = Environment.getExternalStorageDirectory();
        StatFs sf = new StatFs(sdcardDir.getPath());
        // The counts are held as long so the products below are computed in 64-bit arithmetic.
        long availCount = sf.getAvailableBlocks();
        long blockSize = sf.getBlockSize();
        long totalCount = sf.getBlockCount();

        info.usableSize = availCount * blockSize;
        info.totalSize = blockSize * totalCount;

        return info;
    }

    /**
     * A plain result holder with sizes in bytes; on the not-found path both sizes stay 0.
     */
    public static class SDCardInfo {
        public static final int STATE_NOT_FOUND = 1;
        public long totalSize;
        public long usableSize;
        public int sdcardState;
    }

}
