package com.caldazo.umediakeeper.extend;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * An ImageView that a two-finger pinch zooms. The first pinch takes over the matrix the current
 * scale type produced and switches to ScaleType.MATRIX; a new image restores the scale type that
 * was set before.
 */
public class ImageViewWithPinch extends ImageView {

    private static final float MIN_SCALE = 1.0f;
    private static final float MAX_SCALE = 5.0f;

    private ScaleGestureDetector mScaleGestureDetector;
    private Matrix mMatrix;
    // The matrix the original scale type gave, returned to when the zoom is back at MIN_SCALE.
    private Matrix mBaseMatrix;
    // Zoom relative to the picture as first shown, kept between MIN_SCALE and MAX_SCALE.
    private float mCurrentScale = MIN_SCALE;
    private ScaleType mOriginalScaleType = null;

    public ImageViewWithPinch(Context context) {
        super(context);
        mMatrix = new Matrix();
        mBaseMatrix = new Matrix();
        mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleGestureDetector.onTouchEvent(event);
        // Every touch is kept, so the second finger of a pinch reaches this view as well.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        resetZoom();
        super.setImageDrawable(drawable);
    }

    /**
     * Reads the picture itself through the content resolver (a FileProvider uri from the viewer)
     * and shows it as a bitmap. A uri that cannot be read leaves the view empty.
     */
    @Override
    public void setImageURI(Uri uri) {
        Bitmap bitmap = null;
        if (uri != null) {
            try (InputStream inputStream = getContext().getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
        }
        // setImageBitmap goes through setImageDrawable, which resets the zoom.
        setImageBitmap(bitmap);
    }

    private void resetZoom() {
        if (mMatrix == null) {
            return;
        }
        mCurrentScale = MIN_SCALE;
        if (mOriginalScaleType != null) {
            setScaleType(mOriginalScaleType);
            mOriginalScaleType = null;
        }
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            if (getDrawable() == null) {
                return false;
            }
            if (getScaleType() != ScaleType.MATRIX) {
                // Start from what is on screen now, so the picture does not jump.
                mOriginalScaleType = getScaleType();
                mBaseMatrix.set(getImageMatrix());
                mMatrix.set(mBaseMatrix);
                setScaleType(ScaleType.MATRIX);
                setImageMatrix(mMatrix);
            }
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            float newScale = Math.max(MIN_SCALE, Math.min(mCurrentScale * factor, MAX_SCALE));
            factor = newScale / mCurrentScale;
            mCurrentScale = newScale;
            if (newScale == MIN_SCALE) {
                mMatrix.set(mBaseMatrix);
            } else {
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
            }
            setImageMatrix(mMatrix);
            return true;
        }
    }
}
