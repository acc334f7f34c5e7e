package com.ralrilio.user.component.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that shows its image fitted in the middle and zooms it from 1x up to the maximum
 * scale: by pinching, or by a double tap that goes to the maximum and back to 1x. A zoomed image
 * can be dragged; at its edge the drag goes back to the parent (the pager). A long press runs the
 * view's long click listener.
 */
public class PhotoView extends ImageView {

    private float maxScale = 3f;
    private float scale = 1f;
    /** Fits the drawable into the view; the zoom and drag go on top of it. */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomTo(scale < maxScale ? maxScale : 1f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    float before = currentX();
                    suppMatrix.postTranslate(-distanceX, -distanceY);
                    applyMatrix();
                    // Could not move sideways any more: let the pager turn the page.
                    if (currentX() == before && distanceX != 0 && getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                performLongClick();
            }
        });
    }

    public void setMaximumScale(float maximumScale) {
        maxScale = maximumScale;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null) {
            // A zoomed image keeps the drag for itself.
            getParent().requestDisallowInterceptTouchEvent(scale > 1f);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Zooms to newScale (kept within 1x..maxScale) around the point (x, y).
     */
    private void zoomTo(float newScale, float x, float y) {
        newScale = Math.max(1f, Math.min(maxScale, newScale));
        suppMatrix.postScale(newScale / scale, newScale / scale, x, y);
        scale = newScale;
        applyMatrix();
    }

    private void resetMatrix() {
        baseMatrix.reset();
        if (hasSize(getDrawable()) && getWidth() > 0 && getHeight() > 0) {
            Drawable drawable = getDrawable();
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        suppMatrix.reset();
        scale = 1f;
        applyMatrix();
    }

    /**
     * Sets base x zoom as the image matrix, shifted so that the image leaves no gap at an edge it
     * overflows and stays centred along a side it does not fill.
     */
    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        Drawable drawable = getDrawable();
        if (hasSize(drawable)) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = shift(rect.left, rect.right, getWidth());
            float dy = shift(rect.top, rect.bottom, getHeight());
            suppMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }

    /**
     * Only a drawable with its own size (a bitmap) is fitted and kept at the edges; a colour or
     * shape placeholder just fills the view.
     */
    private static boolean hasSize(Drawable drawable) {
        return drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0;
    }

    private static float shift(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    private float currentX() {
        float[] values = new float[9];
        drawMatrix.getValues(values);
        return values[Matrix.MTRANS_X];
    }
}
