// Stand-in for the PhotoView zoomable image view: an ImageView whose pinch scales the picture
// between 1x and 4x around the fingers, through the image matrix.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    /**
     * The zoom limit here is 4x, where the library's default maximum scale is 3x.
     */
    private static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector detector;
    private final Matrix zoom = new Matrix();
    private float scale = 1f;
    private ScaleType unzoomedType;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                float next = Math.max(1f, Math.min(MAX_SCALE, scale * d.getScaleFactor()));
                zoom.postScale(next / scale, next / scale, d.getFocusX(), d.getFocusY());
                scale = next;
                applyZoom();
                return true;
            }
        });
    }

    /**
     * Only pinch is handled. Unlike the library, a one-finger drag does not pan and a double tap
     * does not zoom.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        if (event.getPointerCount() > 1 && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        super.onTouchEvent(event);
        return true;
    }

    private void applyZoom() {
        Drawable drawable = getDrawable();
        if (unzoomedType == null) unzoomedType = getScaleType();
        if (scale <= 1f || drawable == null || drawable.getIntrinsicWidth() <= 0
                || drawable.getIntrinsicHeight() <= 0) {
            zoom.reset();
            scale = 1f;
            setScaleType(unzoomedType);
            return;
        }
        Matrix matrix = new Matrix();
        matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        matrix.postConcat(zoom);
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(matrix);
    }
}
