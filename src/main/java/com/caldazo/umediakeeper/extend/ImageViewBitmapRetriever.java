package com.caldazo.umediakeeper.extend;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Holds the callback through which a view hands over the bitmap it shows.
 */
public class ImageViewBitmapRetriever {

    public interface OnImageBitmapPostListener {
        void onImageBitmapPost(Bitmap bitmap, View view);
    }
}
