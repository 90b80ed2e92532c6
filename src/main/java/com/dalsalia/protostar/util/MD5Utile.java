/*
 * Produces lowercase hex MD5 digests, either of a string's bytes or of a file read in 1024-byte
 * chunks; both return null when hashing fails.
 */
package com.dalsalia.protostar.util;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

//MD5摘要工具

public class MD5Utile {
   
  public static String encrypt(String str) {
    char s[]={'0','1','2','3','4','5','6','7','8','9','a','b','c','d','e','f'}; 
	  try {
    
      byte[]strTemp = str.getBytes();
     
      MessageDigest mdTemp = MessageDigest.getInstance("MD5");
      mdTemp.update(strTemp);
      //计算摘要
      byte[] md = mdTemp.digest();
      int j = md.length;
      char str2[]=new char[j*2];
      int k=0;
      for(int i=0;i<j;i++){
          byte b=md[i];
          //每个字节转为两位十六进制字符

          str2[k++]=s[b>>>4 & 0xf];

          str2[k++]= s[b & 0xf];

      }
      return new String(str2);

    } catch (Exception e) {

      e.printStackTrace();

      return null;

    }

  }
  /**
   * Returns null for a directory or missing path, and also on any read error.
   */
  public static String getFileMD5(File file) {if (!file.isFile()) {
  return null;
}
MessageDigest digest = null;
FileInputStream in = null;
byte[] bts = new byte[1024];
int len = 0;
try {
  digest = MessageDigest.getInstance("MD5");
  in = new FileInputStream(file);
  while((len=in.read(bts, 0, bts.length))!=-1){
    digest.update(bts, 0, len);
  }
  in.close();
} catch (Exception e) {
  e.printStackTrace();
  return null;
}
BigInteger bigInteger = new BigInteger(1, digest.digest());
// BigInteger drops leading zero digits, so this result can be shorter than the 32 characters
// encrypt always returns.
return bigInteger.toString(16); }
}
