/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex characters, or "" when the
 * MD5 algorithm is unavailable.
 */
package com.dalsalia.huyusdk.utils;

import java.security.MessageDigest;

public class Md5Utils {

    public static String string2MD5(String inStr){
        MessageDigest md5 = null;
        try{
            md5 = MessageDigest.getInstance("MD5");
        }catch (Exception e) {
            System.out.println(e.toString());
            e.printStackTrace();
            return "";
        }
        char[] charArray = inStr.toCharArray();
        byte[] byteArray = new byte[charArray.length];

        // Each char is narrowed to its low 8 bits, so only characters up to U+00FF contribute
        // their full value to the hash.
        for (int i = 0; i < charArray.length; i++)
            byteArray[i] = (byte) charArray[i];
        byte[] md5Bytes = md5.digest(byteArray);
        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++){
            // Masking maps the signed byte to 0–255; values below 16 get a leading zero, so 0x0a
            // becomes "0a" and every byte yields two characters.
            int val = ((int) md5Bytes[i]) & 0xff;
            if (val < 16)
                hexValue.append("0");
                hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }
}
