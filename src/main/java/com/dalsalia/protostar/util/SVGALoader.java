package com.dalsalia.protostar.util;

import android.content.Context;
import android.widget.ImageView;

import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads an svga animation into a view: source is an asset name ("loading.svga") or the absolute
 * path of a downloaded file. The file is read on an io thread; the drawable is set on the main
 * thread. An SVGAImageView starts playing when autoPlay is set and otherwise stays on its first
 * frame; a plain ImageView just shows the drawable. A source that cannot be read leaves the view
 * as it was.
 */
public class SVGALoader {

    private static final String TAG = "SVGALoader";

    private SVGALoader() {
    }

    public static void loadRX(Context context, ImageView view, String source) {
        loadRX(context, view, source, true);
    }

    public static void loadRX(Context context, final ImageView view, final String source, final boolean autoPlay) {
        if (context == null || view == null || source == null || source.length() == 0) {
            return;
        }
        final SVGAParser parser = new SVGAParser(context.getApplicationContext());
        final SVGAParser.ParseCompletion completion = new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                view.setImageDrawable(new SVGADrawable(videoItem));
                if (view instanceof SVGAImageView) {
                    if (autoPlay) {
                        ((SVGAImageView) view).startAnimation();
                    } else {
                        ((SVGAImageView) view).stopAnimation(false);
                    }
                }
            }

            @Override
            public void onError() {
                L.e(TAG, "cannot load ", source);
            }
        };
        Observable.just(source)
                .subscribeOn(Schedulers.io())
                .subscribe(name -> {
                    File file = new File(name);
                    if (file.isAbsolute() && file.isFile()) {
                        try {
                            parser.parse(new FileInputStream(file), file.getName(), completion);
                        } catch (FileNotFoundException e) {
                            L.e(TAG, "cannot open ", name);
                        }
                    } else {
                        parser.parse(name, completion);
                    }
                }, throwable -> L.e(TAG, "load failed ", throwable));
    }
}
