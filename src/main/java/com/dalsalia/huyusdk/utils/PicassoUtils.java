/*
 * Wraps Picasso. One method checks whether an image URL already has a file in the default cache
 * directory and starts a background prefetch if it does not. The other builds load requests,
 * treating blank paths as null.
 */
package com.dalsalia.huyusdk.utils;

import android.content.Context;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.dalsalia.huyusdk.Utils;

import java.io.File;

import okio.ByteString;

public class PicassoUtils {
    public static boolean isPictureDownloaded(Context context, String url) {
        if (url == null) {
            return false;
        }
        // Looks for a file named by the MD5 hex of the URL's UTF-8 bytes plus ".1" in the default
        // cache directory.
        File pictureFile = new File(Utils.createDefaultCacheDir(context), ByteString.encodeUtf8(url).md5().hex() + ".1");
        boolean isFileExists = pictureFile.exists();
        if (isFileExists == false) {
            // fetch() downloads without a target; this call still returns false, and only a later
            // call can see the file.
            Picasso.get().load(url).fetch();
        }
        return isFileExists;
    }

    public static RequestCreator load(String path) {
        if (path == null) {
            return Picasso.get().load(path);
        } else if (path.trim().length() == 0) {
            // Picasso's load(String) rejects empty or blank paths with an
            // IllegalArgumentException, whereas null produces a request with no image, so blank
            // input is mapped to null.
            return Picasso.get().load((String) null);
        }
        return Picasso.get().load(path);
    }
}
