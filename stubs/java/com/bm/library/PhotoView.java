package com.bm.library;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Stand-in for the PhotoView library (com.bm.library), not served by any registry: an ImageView
 * whose enable() turns on pinch zoom through the image matrix.
 */
public class PhotoView extends ImageView {

    private ScaleGestureDetector detector;
    private ScaleType baseType;
    private final Matrix matrix = new Matrix();

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns on pinch zoom. */
    public void enable() {
        baseType = getScaleType();
        detector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                if (getScaleType() != ScaleType.MATRIX) {
                    // Start from the matrix the current scale type draws with, so zoom has no jump.
                    matrix.set(getImageMatrix());
                    setScaleType(ScaleType.MATRIX);
                }
                matrix.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    /** A new image drops the zoom and is shown with the original scale type. */
    @Override
    public void setImageDrawable(Drawable drawable) {
        if (baseType != null) {
            setScaleType(baseType);
        }
        super.setImageDrawable(drawable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (detector == null) {
            return super.onTouchEvent(event);
        }
        detector.onTouchEvent(event);
        return true;
    }
}
