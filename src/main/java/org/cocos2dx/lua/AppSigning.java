/*
 * Static helpers that report the signing certificates of an installed package, either as hex
 * digests (MD5, SHA1 or SHA256) or as concatenated character strings. Other helpers are read-only
 * lookups of the device's OS version, model, brand and locale, and of this app's versionName.
 * getSingInfo drives the digest path: getSignatures fetches the certificates and
 * getSignatureString hashes each one.
 */
package org.cocos2dx.lua;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Locale;

public class AppSigning {
    /**
     * 获取系统版本代号
     */
    public static String getSystemCode(){
        return  android.os.Build.VERSION.CODENAME;
    }

    public static final String MD5  = "MD5";
    public static final String SHA1   = "SHA1";
    public static final String SHA256 = "SHA256";

    /**
     * arg1 is the package name and arg2 the algorithm constant. The result has one entry per
     * signature, and an unrecognized arg2 yields "error!" for each entry. If getSignatures returns
     * null because the package is not found, the loop throws, the catch absorbs the exception and
     * an empty list is returned.
     */
    public static ArrayList<String> getSingInfo(Context context, String arg1, String arg2){
        ArrayList<String> result = new ArrayList<>();
        try{
            Signature[] signs  = getSignatures(context,arg1);
            for(Signature sign : signs)
                {
                String key = "error!";

                if (MD5.equals(arg2)) {
                    key = getSignatureString(sign, MD5);
                }else if(SHA1.equals(arg2)){
                    key = getSignatureString(sign, SHA1);

                }else if(SHA256.equals(arg2)){
                    key = getSignatureString(sign, SHA256);
                }

                result.add(key);


            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;

    }

    @SuppressLint("PackageManagerGetSignatures")
    public static Signature[] getSignatures(Context context, String packageName){
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return packageInfo.signatures;
        }catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
    @SuppressLint("PackageManagerGetSignatures")
    public static String getSignaturesString(Context context, String packageName){
        PackageInfo packageInfo;
        StringBuilder builder  = new StringBuilder();
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            Signature[] signatures = packageInfo.signatures;
            for(Signature signature : signatures){
                builder.append(signature.toCharsString());
            }
            return builder.toString();

        }catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getSignatureString(Signature signature, String algorithm){
        byte[] rawCert = signature.toByteArray();

        // Stays "error!" if MessageDigest does not support the algorithm name.
        String result = "error!";
        try{
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            if (digest != null) {

                byte[] byteCert = digest.digest(rawCert);
                // 每个字节转为两位小写十六进制
                StringBuilder message = new StringBuilder();
                for (byte b : byteCert) {
                    // Adding 0x100 forces three hex digits, so substring(1,3) keeps a zero-padded
                    // pair. For example, byte 0x0A gives "10a" and then "0a", and byte -1 masks to
                    // 0xff, giving 0x1ff, "1ff" and then "ff".
                    message.append(Integer.toHexString(0x100 + (b & 0xff)).substring(1,3));
                }
                result = message.toString();
            }
        }catch (NoSuchAlgorithmException e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 获取当前系统语言
     *
     * @return 当前系统语言
     */

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * 获取系统语言集合
     *
     * @return 系统语言集合
     */
    public static Locale[] getSystemLanguageList() {
        return Locale.getAvailableLocales();
    }

    /**
     * 获取系统版本
     *
     * @return 系统版本
     */

    public static String getSystemVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取系统版本号
     *
     * @return 系统版本号
     */

    public static String getSystemVersionNumber() {
        // Returns the API level as a string from the older SDK field, while getSystemVersion
        // returns the release name.
        return android.os.Build.VERSION.SDK;
    }

    /**
     * 获取手机型号
     *
     * @return 手机型号
     */

    public static String getSystemModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取手机厂商
     *
     * @return 手机厂商
     */

    public static String getDeviceBrand() {
        return android.os.Build.BRAND;
    }


    /**
     * 获取应用程序 versionName
     */

    public static String getVersionName(Context context) {
        // Stays "" when the lookup of the app's own package fails.
        String versionName = "";
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (null != info) {
            versionName = info.versionName;
        }
        return versionName;
    }
}
