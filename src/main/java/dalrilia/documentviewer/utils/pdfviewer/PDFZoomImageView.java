/*
 * Keeps the zoom as a matrix composed onto the image's fitted matrix: onScale clamps the running
 * scale and scales the zoom matrix about the fingers, onTouchEvent pans it, and applyZoom combines
 * the two. At scale 1 the view returns to FIT_CENTER and drops the zoom, so the next pinch starts
 * from the fitted layout again.
 */
package dalrilia.documentviewer.utils.pdfviewer;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A page image that pinches to zoom between 1x and 4x around the fingers, and pans while zoomed.
 * At 1x it leaves touches to the pager so pages still swipe.
 */
public class PDFZoomImageView extends AppCompatImageView {
    private final Matrix base = new Matrix();
    private final Matrix zoom = new Matrix();
    private float scale = 1f;
    private float lastX, lastY;
    private final ScaleGestureDetector detector;

    public PDFZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // The factor comes from the clamped scale: at 3x a pinch of 2x is cut to 4/3, so
                // the scale stops at 4.
                float newScale = Math.max(1f, Math.min(4f, scale * d.getScaleFactor()));
                float factor = newScale / scale;
                scale = newScale;
                zoom.postScale(factor, factor, d.getFocusX(), d.getFocusY());
                if (scale == 1f) zoom.reset();
                applyZoom();
                return true;
            }
        });
    }

    private void applyZoom() {
        if (scale == 1f) {
            setScaleType(ScaleType.FIT_CENTER);
            return;
        }
        if (getScaleType() != ScaleType.MATRIX) {
            // The FIT_CENTER matrix is captured once, at the switch to MATRIX, as the base every
            // later zoom is composed onto.
            base.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        Matrix m = new Matrix(base);
        m.postConcat(zoom);
        setImageMatrix(m);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // When a finger lifts, panning resumes from a finger that stays down, so the image
            // does not jump by the gap between fingers.
            int remaining = event.getActionIndex() == 0 ? 1 : 0;
            lastX = event.getX(remaining);
            lastY = event.getY(remaining);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && scale > 1f && !detector.isInProgress()) {
            zoom.postTranslate(event.getX() - lastX, event.getY() - lastY);
            lastX = event.getX();
            lastY = event.getY();
            applyZoom();
        }
        // While zoomed, the pager is told not to intercept, so drags pan the page instead of
        // swiping.
        if (scale > 1f) getParent().requestDisallowInterceptTouchEvent(true);
        // Claiming ACTION_DOWN keeps the gesture coming here so a second finger can start a pinch.
        return scale > 1f || event.getPointerCount() > 1 || event.getActionMasked() == MotionEvent.ACTION_DOWN;
    }
}
