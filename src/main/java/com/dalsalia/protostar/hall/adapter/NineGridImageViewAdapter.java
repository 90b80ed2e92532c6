/*
 * Binds items of type T into grid cells: subclasses draw each item into its cell, and cells
 * default to plain ImageViews stretched with FIT_XY.
 */
package com.dalsalia.protostar.hall.adapter;

import android.content.Context;
import android.widget.ImageView;

public abstract class NineGridImageViewAdapter<T> {

    public abstract void onDisplayImage(Context context, ImageView imageView, T t);

    public ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}
