package com.TortaLio;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads an image URL into an ImageView.
 */
public class Image_picasso {

    public static void loadimg(String url, Context context, ImageView imageView) {
        Picasso.with(context).load(url).into(imageView);
    }
}
