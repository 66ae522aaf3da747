/*
 * Places the image through one Matrix. fitImage scales the drawable to fit the view and centres
 * it; that fit is zoom 1, and its size is stored in origWidth and origHeight. Each touch event
 * goes first to a ScaleGestureDetector, whose listener multiplies saveScale and post-scales the
 * matrix. A one-finger move post-translates the matrix instead. After either change, fixTrans
 * pulls the translation back within bounds, and the touch handler hands the matrix to the view.
 * fitImage needs the size from onSizeChanged and a drawable with a positive intrinsic size, and it
 * runs again when either one changes.
 */
package com.evtevio.shopinglikes;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * An ImageView whose image fits the view, zooms by pinching (between 1x and the max zoom) and pans
 * by dragging, always kept inside the view.
 */
public class TouchImageView extends ImageView {

    /**
     * NONE, DRAG and ZOOM are values of mode. CLICK is used instead as a pixel threshold for a
     * tap.
     */
    static final int NONE = 0;
    static final int DRAG = 1;
    static final int ZOOM = 2;
    static final int CLICK = 3;

    /**
     * Changed by the touch listener, the scale listener and fitImage, and passed to setImageMatrix
     * after each change.
     */
    Matrix matrix;
    int mode = NONE;

    PointF last = new PointF();
    PointF start = new PointF();
    float minScale = 1f;
    float maxScale = 3f;
    /**
     * Scratch array for the nine matrix values, filled by fixTrans to read the current
     * translation.
     */
    float[] m;

    int viewWidth, viewHeight;
    /**
     * Current zoom relative to the fitted size. fitImage resets it to 1, and onScale keeps it
     * between minScale and maxScale.
     */
    float saveScale = 1f;
    // size of the image at zoom 1 (fitted into the view)
    float origWidth, origHeight;

    ScaleGestureDetector mScaleDetector;

    public TouchImageView(Context context) {
        super(context);
        sharedConstructing(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sharedConstructing(context);
    }

    private void sharedConstructing(Context context) {
        super.setClickable(true);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleListener());
        matrix = new Matrix();
        m = new float[9];
        setImageMatrix(matrix);
        setScaleType(ScaleType.MATRIX);

        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector sees every event first, so during a pinch onScaleBegin sets mode to
                // ZOOM and later MOVE events skip the drag branch.
                mScaleDetector.onTouchEvent(event);
                PointF curr = new PointF(event.getX(), event.getY());

                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        last.set(curr);
                        start.set(last);
                        mode = DRAG;
                        break;

                    case MotionEvent.ACTION_MOVE:
                        if (mode == DRAG) {
                            float deltaX = curr.x - last.x;
                            float deltaY = curr.y - last.y;
                            // Panning applies only on an axis where the zoomed image is larger
                            // than the view. For example, with a view 400 wide and origWidth 400
                            // at saveScale 1, the content is not larger than the view, so
                            // horizontal drag is ignored.
                            float fixTransX = getFixDragTrans(deltaX, viewWidth, origWidth * saveScale);
                            float fixTransY = getFixDragTrans(deltaY, viewHeight, origHeight * saveScale);
                            matrix.postTranslate(fixTransX, fixTransY);
                            fixTrans();
                            // last moves only after a drag step, so each MOVE applies just the
                            // distance since the previous one.
                            last.set(curr.x, curr.y);
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        mode = NONE;
                        // start stays at the down point, so this measures the whole gesture's
                        // travel. The cast truncates, so 2.9 px becomes 2 and still counts as a
                        // click.
                        int xDiff = (int) Math.abs(curr.x - start.x);
                        int yDiff = (int) Math.abs(curr.y - start.y);
                        if (xDiff < CLICK && yDiff < CLICK) {
                            performClick();
                        }
                        break;

                    case MotionEvent.ACTION_POINTER_UP:
                        // Lifting one finger of a pinch ends zoom and drag both. The remaining
                        // finger does not pan until a new ACTION_DOWN.
                        mode = NONE;
                        break;
                }

                // The matrix is applied again and the view redrawn after every event, which
                // includes scale changes made by the detector above.
                setImageMatrix(matrix);
                invalidate();
                // Returning true consumes the event, so the view's own click handling never runs;
                // clicks come only from the performClick call above.
                return true;
            }

        });
    }

    /**
     * Only the bound changes here. A saveScale above a new, lower maximum stays until the next
     * pinch clamps it.
     */
    public void setMaxZoom(float x) {
        maxScale = x;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            mode = ZOOM;
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float mScaleFactor = detector.getScaleFactor();
            float origScale = saveScale;
            saveScale *= mScaleFactor;
            if (saveScale > maxScale) {
                saveScale = maxScale;
                // Clamping rewrites the factor to what is left of the range. With saveScale 2.8
                // and factor 1.2, the product 3.36 is over 3, so saveScale becomes 3 and the
                // factor becomes 3/2.8, about 1.071.
                mScaleFactor = maxScale / origScale;
            } else if (saveScale < minScale) {
                saveScale = minScale;
                mScaleFactor = minScale / origScale;
            }

            // While the image still fits the view on either axis, zoom around the view centre so
            // that axis stays centred. Once it overflows both axes, zoom around the fingers' focus
            // point.
            if (origWidth * saveScale <= viewWidth || origHeight * saveScale <= viewHeight) {
                matrix.postScale(mScaleFactor, mScaleFactor, viewWidth / 2f, viewHeight / 2f);
            } else {
                matrix.postScale(mScaleFactor, mScaleFactor, detector.getFocusX(), detector.getFocusY());
            }

            // Scaling about a point shifts the translation, so the bounds are fixed again after
            // every step.
            fixTrans();
            return true;
        }
    }

    /**
     * Moves the image back so that it covers the view where it is larger than the view, and is
     * centred where it is smaller.
     */
    void fixTrans() {
        matrix.getValues(m);
        float transX = m[Matrix.MTRANS_X];
        float transY = m[Matrix.MTRANS_Y];

        float fixTransX = getFixTrans(transX, viewWidth, origWidth * saveScale);
        float fixTransY = getFixTrans(transY, viewHeight, origHeight * saveScale);

        if (fixTransX != 0 || fixTransY != 0) {
            matrix.postTranslate(fixTransX, fixTransY);
        }
    }

    float getFixTrans(float trans, float viewSize, float contentSize) {
        if (contentSize <= viewSize) {
            // For content that fits, this returns the shift that centres it. With view 400,
            // content 300 and trans 10: 100/2 - 10 = 40, which moves the image to 50.
            return (viewSize - contentSize) / 2f - trans;
        }
        // Larger content must keep trans within viewSize - contentSize and 0. With view 400,
        // content 600 and trans -250, minTrans is -200, so the method returns 50.
        float minTrans = viewSize - contentSize;
        float maxTrans = 0;
        if (trans < minTrans) {
            return -trans + minTrans;
        }
        if (trans > maxTrans) {
            return -trans + maxTrans;
        }
        return 0;
    }

    float getFixDragTrans(float delta, float viewSize, float contentSize) {
        if (contentSize <= viewSize) {
            return 0;
        }
        return delta;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor may set a drawable before this class is set up.
        if (matrix != null) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Any size change refits the image, which resets the zoom to 1 and drops the current pan.
        fitImage();
    }

    /**
     * Zoom 1: the whole image fits the view and is centred.
     */
    void fitImage() {
        Drawable drawable = getDrawable();
        // Returns without touching the matrix while there is no drawable, while the drawable has
        // no positive intrinsic size, or while the view has no size yet.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0
                || viewWidth == 0 || viewHeight == 0) {
            return;
        }
        int bmWidth = drawable.getIntrinsicWidth();
        int bmHeight = drawable.getIntrinsicHeight();

        float scaleX = (float) viewWidth / (float) bmWidth;
        float scaleY = (float) viewHeight / (float) bmHeight;
        // The smaller ratio keeps the whole image visible. With a 400×800 view and a 200×200
        // image, the scales are 2 and 4, so 2 is used and origWidth and origHeight are both 400.
        float scale = Math.min(scaleX, scaleY);
        matrix.setScale(scale, scale);

        origWidth = scale * bmWidth;
        origHeight = scale * bmHeight;
        saveScale = 1f;
        // Centres the fitted image. With the numbers above, the translation is (0, 200).
        matrix.postTranslate((viewWidth - origWidth) / 2f, (viewHeight - origHeight) / 2f);

        setImageMatrix(matrix);
    }
}
