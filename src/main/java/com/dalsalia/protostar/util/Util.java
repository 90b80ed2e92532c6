/*
 * Collects independent static helpers: turning a bitmap into PNG bytes, fetching a URL into bytes,
 * reading a byte range of a file, URL encoding and decoding, comparing dotted version strings,
 * deleting a directory tree, copying a file, and choosing an API domain at random by weight. Only
 * a few call each other: getHtmlByteArray reads through inputStreamToByte, encodeUrl uses
 * urlEncode, and choose builds the weights for getServerByWeight. Most failures are logged and
 * turned into null or false instead of being thrown.
 */
package com.dalsalia.protostar.util;

import android.graphics.Bitmap;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.dalsalia.protostar.bean.ApiDomainBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.Random;

import org.cocos2dx.lua.ConstString;

public class Util {
    private static final int MAX_DECODE_PICTURE_SIZE = 1920 * 1440;
    private static final String TAG = "SDK_Sample.Util";

    public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value 50 here.
        bmp.compress(Bitmap.CompressFormat.PNG, 50, output);
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Recycling happens after the bytes are taken, and the caller must not draw the bitmap
        // afterwards.
        if (needRecycle) {
            bmp.recycle();
        }

        return result;
    }

    public static byte[] getHtmlByteArray(final String url) {
        URL htmlUrl = null;
        InputStream inStream = null;
        HttpURLConnection connection = null;
        try {
            htmlUrl = new URL(url);
            connection = (HttpURLConnection) htmlUrl.openConnection();
            // Any status other than 200 leaves inStream null, and inputStreamToByte then returns
            // null.
            if (connection.getResponseCode() == 200) {
                inStream = connection.getInputStream();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        byte[] result = inputStreamToByte(inStream);
        if (inStream != null) {
            try {
                inStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
        return result;
    }

    /**
     * A null stream throws inside the try and gives null, the same as a read failure. An empty
     * stream gives an empty array.
     */
    public static byte[] inputStreamToByte(InputStream is) {
        try {
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            int ch;
            // Copies one byte per read call until end of stream.
            while ((ch = is.read()) != -1) {
                bytestream.write(ch);
            }
            byte imgdata[] = bytestream.toByteArray();
            bytestream.close();
            return imgdata;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * read binary file, as byte array
     *
     * @param path   file path
     * @param offset read start offset
     * @param len    read data length, with bytes unit, -1 means the whole file length
     * @return fail: return null;
     * success: return byte array
     */
    public static byte[] readFromFile(String path, int offset, int len) {
        if (path == null) {
            return null;
        }

        File file = new File(path);
        if (!file.exists()) {
            Log.i(TAG, "readFromFile: file not found");
            return null;
        }

        // -1 becomes the whole file length, which is cast to int.
        if (len == -1) {
            len = (int) file.length();
        }

        Log.d(TAG, "readFromFile : offset = " + offset + " len = " + len + " offset + len = " + (offset + len));

        if (offset < 0) {
            Log.e(TAG, "readFromFile invalid offset:" + offset);
            return null;
        }
        if (len <= 0) {
            Log.e(TAG, "readFromFile invalid len:" + len);
            return null;
        }
        // A range past the end is rejected: in a 100-byte file, offset 90 with len 20 ends at 110
        // and gives null.
        if (offset + len > (int) file.length()) {
            Log.e(TAG, "readFromFile invalid file len:" + file.length());
            return null;
        }

        byte[] b = null;
        RandomAccessFile in = null;
        try {
            in = new RandomAccessFile(path, "r");
            b = new byte[len]; // read file content from file
            in.seek(offset);
            // readFully fills all len bytes or throws, so a short read also gives null.
            in.readFully(b);

        } catch (Exception e) {
            // Returns null if opening or reading fails.
            Log.e(TAG, "readFromFile : errMsg = " + e.getMessage());
            e.printStackTrace();
            b = null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return b;
    }

    public static String urlDecode(String str) {
        String url = str;
        try {
            // Malformed escapes return the input unchanged. For example, "a+b%21" decodes to "a
            // b!".
            url = URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            L.d("onRequestSuccess", "nikname decode error");
            return url;
        } catch (IllegalStateException | IllegalArgumentException e) {
            return str;
        }
        L.d("onRequestSuccess ", "" + url);
        return url;
    }

    public static String urlEncode(String str) {
        String url = str;
        try {
            // For example, "a b&c" encodes to "a+b%26c".
            url = URLEncoder.encode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            L.d("onRequestSuccess", "nikname decode error");
            return url;
        } catch (IllegalStateException | IllegalArgumentException e) {
            return str;
        }
        L.d("onRequestSuccess ", "" + url);
        return url;
    }

    /**
     * 比较当前版本号和另一个版本号
     *
     * @param curVersion     当前版本号
     * @param compareVersion 另一个版本号
     * @return 当前版本号小于另一个版本号时返回true
     */
    public static boolean compareVersion(String curVersion, String compareVersion) {
        // Returns true only when curVersion is strictly lower. A part only the other version has
        // counts when it is not 0, so "1.2" against "1.2.1" gives true and against "1.2.0" false.
        // Non-digits are removed from each part, so "2b" is read as 2. A shared part that ends up
        // empty is reported and gives false.
        L.d("compareVersion", curVersion + " " + compareVersion);
        if (curVersion == null || compareVersion == null || curVersion.length() < 1 || compareVersion.length() < 1) {
            return false;
        }
        String subCurVersions[] = curVersion.split("[.]");
        String subCompareVersions[] = compareVersion.split("[.]");
        if (subCurVersions == null || subCompareVersions == null || subCurVersions.length < 1 || subCompareVersions.length < 1) {
            return false;
        }
        int curVersionTmp, compareVersionTmp;
        // Only parts that both versions have are compared as numbers, stopping at the first
        // difference.
        for (int i = 0; i < subCurVersions.length && i < subCompareVersions.length; i++) {
            // 去掉非数字部分
            subCurVersions[i] = subCurVersions[i].replaceAll("[^0-9]", "");
            subCompareVersions[i] = subCompareVersions[i].replaceAll("[^0-9]", "");
            try {
                curVersionTmp = Integer.parseInt(subCurVersions[i]);
                compareVersionTmp = Integer.parseInt(subCompareVersions[i]);
            } catch (NumberFormatException e) {
                // Reports the parse failure to the crash reporter before returning false.
                CrashReport.postCatchedException(e);
                return false;
            }
            // 如果当前版本号小于另一个版本号，返回true
            if (curVersionTmp < compareVersionTmp) {
                return true;
            }
            // 如果当前版本号大于另一个版本号，返回false
            if (curVersionTmp > compareVersionTmp) {
                return false;
            }
        }
        for (int i = subCurVersions.length; i < subCompareVersions.length; i++) {
            // Trailing parts were never stripped of non-digits, so against "1.2", "1.2.b3" gives
            // true and "1.2.0x" gives false.
            if (subCompareVersions[i].matches(".*[1-9].*")) {
                return true;
            }
        }
        return false;
    }

    /**
     * 删除目录下的所有文件
     */
    public static boolean deleteDir(File dir) {
        // Goes depth first, and the first child that cannot be deleted stops the walk and returns
        // false. Plain files go straight to delete.
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // 目录此时为空，可以删除
        return dir.delete();
    }

    /**
     * Copies in 1 KB chunks. Errors are only logged, so the target may be left partly written.
     */
    public void copy(File sFile, File dFile) {

        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(sFile);
            out = new FileOutputStream(dFile);
            byte[] bt = new byte[1024];
            int count;
            while ((count = in.read(bt)) > 0) {
                out.write(bt, 0, count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds running totals of the positive weights and draws a number from 1 to the total. The
     * first row whose total reaches the number wins. For weights [3, 0, 2] the rows are [0,3],
     * [0,0], [2,5], so a draw of 1–3 picks 0 and 4–5 picks 2. Rows with zero weight keep [0,0] and
     * never match. At least one weight must be positive, because nextInt(0) throws.
     */
    private static int getServerByWeight(int[] serversWeightArr) {
        int[][] serverWeightProbability = new int[serversWeightArr.length][2];
        // 这里算出要投多少次
        int maxProbability = 0;
        for (int i = 0; i < serversWeightArr.length; i++) {
            if (serversWeightArr[i] > 0) {
                maxProbability += serversWeightArr[i];
                serverWeightProbability[i][0] = i;
                serverWeightProbability[i][1] = maxProbability;
            }
        }
        // 这里开始投
        Random random = new Random();
        int num = random.nextInt(maxProbability) + 1;
        for (int i = 0; i < serverWeightProbability.length; i++) {
            if (num <= serverWeightProbability[i][1]) {
                return serverWeightProbability[i][0];
            }
        }
        return serverWeightProbability[0][0];
    }

    /**
     * 按照权重选择域名
     */
    public static ApiDomainBean.ApiDomainsBean choose(List<ApiDomainBean.ApiDomainsBean> beanList) {
        if (beanList == null) {
            return null;
        }
        // Non-positive weights stay 0, so those domains are never picked. An empty list, or one
        // with no positive weight, returns null.
        int[] weightArr = new int[beanList.size()];
        boolean hasWeight = false;
        for (int i = 0; i < beanList.size(); i++) {
            if (beanList.get(i).getWeight() > 0) {
                weightArr[i] = beanList.get(i).getWeight();
                hasWeight = true;
            }
        }
        if (weightArr.length == 0 || !hasWeight) {
            return null;
        }
        // choose only gets here when some weight is positive, which is the condition
        // getServerByWeight needs.
        int serverIndex = getServerByWeight(weightArr);
        return beanList.get(serverIndex);
    }


    /**
     * A null or empty string gives "". When isen is false the input is returned as it is.
     */
    public static String encodeUrl(String str, Boolean isen) {
        if (str == null || str.length() < 1) {
            return "";
        }
        if (!isen) {
            return str;
        }
        return urlEncode(str);
    }

    /**
     * Returns the same value as ConstString.isMahjong().
     */
    public static boolean isMahjonghnsy() {
        boolean is;
        if (ConstString.isMahjong()) {
            is = true;
        } else {
            is = false;
        }

        return is;
    }
}
