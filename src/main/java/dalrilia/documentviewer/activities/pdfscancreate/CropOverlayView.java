/*
 * Draws a crop rectangle with rule-of-thirds guidelines and round corner handles, which the user
 * moves by dragging inside it or resizes by dragging a corner. The rectangle is created in a
 * posted task after layout at 60% of the view size, centred; until then cropRect is null and
 * onDraw draws nothing. ACTION_DOWN picks the gesture mode, ACTION_MOVE applies it and redraws,
 * and ACTION_UP or ACTION_CANCEL clears it. CropActivity reads the rectangle in this view's
 * coordinates through getCropRect.
 */
package dalrilia.documentviewer.activities.pdfscancreate;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropOverlayView extends View {
    private Paint borderPaint, guidelinePaint, handlePaint;
    private Rect cropRect;
    /**
     * Serves both as the drawn circle radius and as the touch distance that counts as grabbing a
     * handle.
     */
    private int handleRadius = 30;
    private boolean isResizing = false;
    private boolean isDragging = false;
    /**
     * Last pointer position during a drag, updated on every move.
     */
    private int startX, startY;
    /**
     * -1 means no handle; 0 to 3 are top-left, top-right, bottom-left and bottom-right, matching
     * getHandleTouched and resizeCropRect.
     */
    private int resizeHandle = -1;

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        borderPaint = new Paint();
        borderPaint.setColor(Color.RED);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(5);

        guidelinePaint = new Paint();
        guidelinePaint.setColor(Color.WHITE);
        guidelinePaint.setStyle(Paint.Style.STROKE);
        guidelinePaint.setStrokeWidth(2);

        handlePaint = new Paint();
        handlePaint.setColor(Color.RED);
        handlePaint.setStyle(Paint.Style.FILL);

        // Default crop rectangle within the bounds of the view
        post(() -> {
            // The posted task runs after the view is laid out, so the size is real; a 1000x1500
            // view gets a 600x900 rectangle at left 200, top 300.
            int width = getWidth();
            int height = getHeight();
            int rectWidth = (int) (width * 0.6); // Default width of 60% view width
            int rectHeight = (int) (height * 0.6); // Default height of 60% view height
            int left = (width - rectWidth) / 2;
            int top = (height - rectHeight) / 2;
            cropRect = new Rect(left, top, left + rectWidth, top + rectHeight);
            invalidate();
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (cropRect == null) return;

        canvas.drawRect(cropRect, borderPaint);

        // Draw guidelines
        int thirdX = cropRect.width() / 3;
        int thirdY = cropRect.height() / 3;

        // Two passes draw the two vertical and two horizontal lines at thirds; integer division
        // means a 601-pixel width spaces them 200 pixels apart.
        for (int i = 1; i < 3; i++) {
            canvas.drawLine(cropRect.left + i * thirdX, cropRect.top, cropRect.left + i * thirdX, cropRect.bottom, guidelinePaint);
            canvas.drawLine(cropRect.left, cropRect.top + i * thirdY, cropRect.right, cropRect.top + i * thirdY, guidelinePaint);
        }

        // Draw resize handles
        drawHandle(canvas, cropRect.left, cropRect.top);
        // Handles are centred on the corners, so half of each circle sits outside the rectangle.
        drawHandle(canvas, cropRect.right, cropRect.top);
        drawHandle(canvas, cropRect.left, cropRect.bottom);
        drawHandle(canvas, cropRect.right, cropRect.bottom);
    }

    private void drawHandle(Canvas canvas, int x, int y) {
        canvas.drawCircle(x, y, handleRadius, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A handle hit takes priority over the interior, so a touch near a corner always
                // resizes; a touch on neither leaves both flags false, but the gesture is still
                // consumed.
                resizeHandle = getHandleTouched(x, y);
                if (resizeHandle != -1) {
                    isResizing = true;
                } else if (cropRect.contains(x, y)) {
                    isDragging = true;
                    startX = x;
                    startY = y;
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                if (isResizing) {
                    resizeCropRect(x, y);
                } else if (isDragging) {
                    moveCropRect(x, y);
                }
                // Redraws on every move event, whether or not the rectangle changed.
                invalidate();
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isResizing = false;
                isDragging = false;
                resizeHandle = -1;
                return true;
        }

        return super.onTouchEvent(event);
    }

    private int getHandleTouched(int x, int y) {
        // Corners are tested in a fixed order and the first within the radius wins; the test is
        // strict, so a touch exactly 30 pixels away misses.
        if (distance(x, y, cropRect.left, cropRect.top) < handleRadius) return 0;
        if (distance(x, y, cropRect.right, cropRect.top) < handleRadius) return 1;
        if (distance(x, y, cropRect.left, cropRect.bottom) < handleRadius) return 2;
        if (distance(x, y, cropRect.right, cropRect.bottom) < handleRadius) return 3;
        return -1;
    }

    private void resizeCropRect(int x, int y) {
        switch (resizeHandle) {
            case 0: // Top-left
                // Keeps the edge at or inside the view's left/top and at least 100 pixels from the
                // opposite edge; with right at 800, dragging left to 750 stops at 700.
                cropRect.left = Math.max(0, Math.min(x, cropRect.right - 100));
                cropRect.top = Math.max(0, Math.min(y, cropRect.bottom - 100));
                break;
            case 1: // Top-right
                // The right and bottom edges are bounded by the view's size and kept 100 pixels
                // past the opposite edge.
                cropRect.right = Math.max(cropRect.left + 100, Math.min(x, getWidth()));
                cropRect.top = Math.max(0, Math.min(y, cropRect.bottom - 100));
                break;
            case 2: // Bottom-left
                cropRect.left = Math.max(0, Math.min(x, cropRect.right - 100));
                cropRect.bottom = Math.max(cropRect.top + 100, Math.min(y, getHeight()));
                break;
            case 3: // Bottom-right
                cropRect.right = Math.max(cropRect.left + 100, Math.min(x, getWidth()));
                cropRect.bottom = Math.max(cropRect.top + 100, Math.min(y, getHeight()));
                break;
        }
    }

    private void moveCropRect(int x, int y) {
        int dx = x - startX;
        int dy = y - startY;
        // The whole rectangle shifts by the delta without bounds; CropActivity rejects results
        // that leave the image.
        cropRect.offset(dx, dy);
        // Resetting the anchor makes each delta relative to the previous move event rather than to
        // the start of the drag.
        startX = x;
        startY = y;
    }

    private float distance(int x, int y, int cx, int cy) {
        // Euclidean distance between the touch and a handle centre.
        return (float) Math.sqrt(Math.pow(cx - x, 2) + Math.pow(cy - y, 2));
    }

    public Rect getCropRect() {
        // Returns the same Rect instance that touch handling mutates, in view coordinates.
        return cropRect;
    }
}
