/*
 * Records finger strokes in two parallel lists, paths and paints, where index i of each describes
 * one stroke. onTouchEvent appends to both on touch down and extends the newest path as the finger
 * moves. onDraw and getSignatureBitmap both replay the lists through drawStrokes, so the screen
 * and the export show the same strokes in drawing order.
 */
package dalrilia.documentviewer.activities.annotatesign;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Signature pad: the finger draws strokes in the current pen colour and size. Each stroke keeps
 * the pen it was drawn with, and the exported bitmap has a transparent background.
 */
public class SignatureView extends View {
    /**
     * Must stay the same length as paints; every method here that adds or removes strokes changes
     * both lists together.
     */
    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    private Path currentPath;
    private int penColor = Color.BLACK;
    private float penSize = 6f;

    public SignatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Read only at touch down, so a change applies to the next stroke and leaves earlier strokes
     * as they were drawn.
     */
    public void setPenColor(int color) {
        penColor = color;
    }

    public void setPenSize(float size) {
        penSize = size;
    }

    public void clear() {
        paths.clear();
        paints.clear();
        // With currentPath gone, move events from a stroke still under the finger are ignored
        // until the next touch down.
        currentPath = null;
        invalidate();
    }

    public boolean isCanvasEmpty() {
        return paths.isEmpty();
    }

    public Bitmap getSignatureBitmap() {
        // createBitmap rejects a zero size, so a view that is not yet laid out yields a 1 by 1
        // transparent bitmap instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);
        drawStrokes(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStrokes(canvas);
    }

    private void drawStrokes(Canvas canvas) {
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The pad sits in a scrolling bottom sheet, which must not take the stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setColor(penColor);
                paint.setStrokeWidth(penSize);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setStrokeJoin(Paint.Join.ROUND);
                currentPath = new Path();
                currentPath.moveTo(x, y);
                // A tap alone leaves a dot.
                currentPath.lineTo(x + 0.1f, y);
                // The path goes into the list at once, so later lineTo calls on the same object
                // show up while the stroke is still being drawn.
                paths.add(currentPath);
                paints.add(paint);
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) currentPath.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                currentPath = null;
                break;
            // Other actions, such as a second finger touching down, are not consumed and cause no
            // redraw.
            default:
                return false;
        }
        invalidate();
        return true;
    }
}
