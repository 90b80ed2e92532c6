// Stands in for com.opensource.svgaplayer.SVGAParser (SVGAPlayer, not served by any registry).
// Plain stand-in: reads the animation file (an asset by name, or a stream) and hands back an
// SVGAVideoEntity holding its bytes, on the main thread; a file that cannot be read gives onError.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {

    /**
     * Told of the entity read, or that it could not be read.
     */
    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
        this.mContext = context;
    }

    /** Reads the asset of this name. */
    public void parse(String assetsName, ParseCompletion callback) {
        InputStream in;
        try {
            in = mContext.getAssets().open(assetsName);
        } catch (IOException e) {
            deliver(null, callback);
            return;
        }
        parse(in, assetsName, callback);
    }

    /** Reads the stream to its end and closes it; cacheKey names the entity. */
    public void parse(InputStream inputStream, String cacheKey, ParseCompletion callback) {
        SVGAVideoEntity entity = null;
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            entity = new SVGAVideoEntity(cacheKey, out.toByteArray());
        } catch (IOException e) {
            entity = null;
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
                // nothing to do
            }
        }
        deliver(entity, callback);
    }

    private void deliver(final SVGAVideoEntity entity, final ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (entity != null) {
                    callback.onComplete(entity);
                } else {
                    callback.onError();
                }
            }
        });
    }
}
