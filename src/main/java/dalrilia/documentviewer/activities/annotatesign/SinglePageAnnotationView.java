/*
 * Renders and edits freehand, highlighter, eraser, shape and text annotations for one page at a
 * time. Two maps hold a stroke list and a redo list for each page index. Mode setters flip flags
 * and rebuild currentPaint through createPaint, and onTouchEvent reads those flags to start a
 * path, a shape drag or a text request. Each committed entry keeps its own Paint copy. onDraw
 * replays the current page's list in insertion order, so an eraser stroke removes only what was
 * drawn before it. getAnnotationBitmapForPage replays any page's list into a new bitmap.
 */
package dalrilia.documentviewer.activities.annotatesign;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SinglePageAnnotationView extends View {

    // --------------------------------------------------------------------------------------------
    // Text Annotation Support
    // --------------------------------------------------------------------------------------------

    private static class Stroke {
        /**
         * One drawn entry: either a path with its paint, or a string drawn at a baseline point.
         * The two constructors fill different fields, and isText tells them apart by whether text
         * is set.
         */
        Path path;
        Paint paint;

        // Text annotation support
        String text;
        float textX, textY;

        Stroke(Path p, Paint pt) {
            path = p;
            paint = pt;
        }

        Stroke(String t, float x, float y, Paint pt) {
            text = t;
            textX = x;
            textY = y;
            paint = pt;
        }

        boolean isText() {
            return text != null;
        }
    }

    /**
     * Inverts setOpacityPercent. For example, 50% was stored as 127, and 127 / 255 * 100 = 49.8
     * rounds back to 50.
     */
    public int getOpacityPercent() {
        return Math.round((opacity / 255f) * 100f);
    }

    /**
     * onDrawingStarted fires on ACTION_DOWN for freehand, eraser and shape gestures.
     * onDrawingEnded fires when the gesture lifts or is cancelled.
     */
    public interface DrawingTouchListener {
        void onDrawingStarted();
        void onDrawingEnded();
    }

    private DrawingTouchListener drawingTouchListener;

    /**
     * Template for new strokes; touch handling stores a copy, so rebuilding it later does not
     * restyle strokes already on a page.
     */
    private Paint currentPaint;

    /**
     * Shape kinds stored in shapeMode. SHAPE_NONE means a touch draws a freehand path.
     */
    private static final int SHAPE_NONE = 0;
    private static final int SHAPE_LINE = 1;
    private static final int SHAPE_ARROW = 2;
    private static final int SHAPE_RECTANGLE = 3;
    private static final int SHAPE_CIRCLE = 4;

    private int shapeMode = SHAPE_NONE;

    /**
     * True only between the ACTION_DOWN and the lift or cancel of a shape drag. The start and end
     * fields hold the drag's two corner points for the preview and the final path.
     */
    private boolean drawingShape = false;
    private float shapeStartX, shapeStartY;
    private float shapeEndX, shapeEndY;

    /**
     * The same Path object sits in the newest stroke of the page, so lineTo calls during
     * ACTION_MOVE grow that stroke in place.
     */
    private Path currentPath;
    private boolean highlighterMode = false;
    private float highlighterWidth = 32f;

    /**
     * Stores strokes PER PAGE
     */
    private final Map<Integer, List<Stroke>> strokesByPage = new HashMap<>();
    /**
     * Per-page stacks of strokes removed by undo. Any new stroke, shape or text on that page
     * empties them.
     */
    private final Map<Integer, List<Stroke>> redoByPage = new HashMap<>();

    /**
     * Current visible page index
     */
    private int currentPage = 0;

    private int penColor = Color.BLACK;
    /**
     * Alpha from 0 to 255, written only through setOpacityPercent, which keeps it between 25 and
     * 255.
     */
    private int opacity = 255;
    private float strokeWidth = 8f;

    private boolean eraserMode = false;
    private float eraserWidth = 35f;

    /**
     * -1 means no touch seen yet, which keeps the eraser circle hidden until the first event.
     */
    private float lastTouchX = -1;
    private float lastTouchY = -1;

    private Paint eraserCirclePaint;
    private boolean showEraserCircle = false;
    private boolean textMode = false;

    // --------------------------------------------------------------------------------------------
    // Text Request Listener
    // --------------------------------------------------------------------------------------------

    public interface TextRequestListener {
        /**
         * Receives the touch point of an ACTION_DOWN in text mode; the view itself adds nothing
         * for that touch.
         */
        void onTextRequested(float x, float y);
    }

    private TextRequestListener textRequestListener;

    public void setTextRequestListener(TextRequestListener l) {
        textRequestListener = l;
    }

    /**
     * When false, onTouchEvent returns false, so the view gets no further events of that gesture.
     */
    private boolean drawingEnabled = true;

    /** -----------------------------
     * Constructors
     * ----------------------------- */
    public SinglePageAnnotationView(Context c) {
        super(c);
        init();
    }

    public SinglePageAnnotationView(Context c, AttributeSet a) {
        super(c, a);
        init();
    }

    public SinglePageAnnotationView(Context c, AttributeSet a, int s) {
        super(c, a, s);
        init();
    }

    /** -----------------------------
     * Initialization
     * ----------------------------- */
    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        // A software layer gives the view an offscreen bitmap, so CLEAR-mode eraser strokes clear
        // earlier strokes' pixels instead of acting on whatever lies below the view.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // Initialize eraser circle paint
        eraserCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        eraserCirclePaint.setStyle(Paint.Style.STROKE);
        eraserCirclePaint.setStrokeWidth(2f);
        eraserCirclePaint.setColor(Color.GRAY);

        createPaint();
    }

    /** Create paint based on current mode */
    private void createPaint() {
        // Builds a new Paint on each call. Eraser mode takes priority over highlighter mode, which
        // takes priority over the pen.
        currentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        currentPaint.setStyle(Paint.Style.STROKE);
        currentPaint.setStrokeJoin(Paint.Join.ROUND);
        currentPaint.setStrokeCap(Paint.Cap.ROUND);

        if (eraserMode) {

            // Colour and alpha are irrelevant here: the CLEAR transfer mode sets every covered
            // pixel to transparent.
            currentPaint.setColor(Color.TRANSPARENT);
            currentPaint.setAlpha(0);
            currentPaint.setStrokeWidth(eraserWidth);
            currentPaint.setXfermode(
                    new PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            );

        } else if (highlighterMode) {

            currentPaint.setColor(penColor);
            // Caps highlighter alpha at 95 so it stays see-through. Full opacity (255) or 50%
            // (127) both become 95, while 20% (51) stays 51.
            currentPaint.setAlpha(Math.min(opacity, 95));
            currentPaint.setStrokeWidth(highlighterWidth);
            currentPaint.setXfermode(null);

        } else {

            currentPaint.setColor(penColor);
            currentPaint.setAlpha(opacity);
            currentPaint.setStrokeWidth(strokeWidth);
            currentPaint.setXfermode(null);
        }
    }

    public void setDrawingEnabled(boolean enabled) {
        drawingEnabled = enabled;
    }

    public boolean hasAnnotationsOnPage(int pageIndex) {
        // A page whose list was emptied by undo or clear counts as having no annotations here.
        List<Stroke> strokes = strokesByPage.get(pageIndex);
        return strokes != null && !strokes.isEmpty();
    }

    public void setHighlighterMode() {
        eraserMode = false;
        highlighterMode = true;
        showEraserCircle = false;
        textMode = false;
        shapeMode = SHAPE_NONE;
        createPaint();
        invalidate();
    }

    public float getHighlighterWidthValue() {
        return highlighterWidth;
    }

    public void setCurrentPage(int pageIndex) {
        // Negative indexes become page 0. Strokes of other pages stay in the maps and reappear
        // when their page is selected again.
        currentPage = Math.max(0, pageIndex);
        invalidate(); // redraw current page annotations
    }

    /** -----------------------------
     * Mode Selection
     * ----------------------------- */

    public void setPenMode() {
        eraserMode = false;
        highlighterMode = false;
        showEraserCircle = false;
        textMode = false;
        shapeMode = SHAPE_NONE;
        createPaint();
        invalidate();
    }

    /**
     * Does not rebuild currentPaint; addTextAnnotation builds its own paint from penColor, opacity
     * and strokeWidth at the time it is called.
     */
    public void setTextMode() {
        eraserMode = false;
        highlighterMode = false;
        textMode = true;
        shapeMode = SHAPE_NONE;
        showEraserCircle = false;
        invalidate();
    }

    // --------------------------------------------------------------------------------------------
    // Add Text Annotation
    // --------------------------------------------------------------------------------------------

    public void addTextAnnotation(String text, float x, float y) {

        // Text size grows with pen width but never drops below 28. For example, the default width
        // 8 gives 8 * 5 = 40, and width 4 gives 20, which is raised to 28.
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(penColor);
        p.setAlpha(opacity);
        p.setTextSize(Math.max(28f, strokeWidth * 5f));
        p.setFakeBoldText(false);

        List<Stroke> list = strokesByPage.get(currentPage);
        if (list == null) {
            list = new ArrayList<>();
            strokesByPage.put(currentPage, list);
        }

        // Stored on whichever page is current at call time; x and y become the text baseline start
        // for drawText.
        list.add(new Stroke(text, x, y, p));

        // Clear redo stack when new annotation is added
        List<Stroke> redoList = redoByPage.get(currentPage);
        if (redoList != null) redoList.clear();

        invalidate();
    }



    public void setEraserMode() {
        eraserMode = true;
        highlighterMode = false;
        showEraserCircle = true; // 👈 tell view to draw circle
        textMode = false;
        shapeMode = SHAPE_NONE;
        createPaint();
        invalidate();
    }


    public void setEraserWidth(float w) {
        // Widths below 10 are raised to 10. The paint is rebuilt only in eraser mode, because
        // other modes don't use eraserWidth.
        eraserWidth = Math.max(10f, w);
        if (eraserMode) createPaint();
    }

    /**
     * -----------------------------
     * Properties
     * ----------------------------- */
    public void setDrawingTouchListener(DrawingTouchListener l) {
        drawingTouchListener = l;
    }

    /**
     * Switches eraser mode off so the rebuilt paint carries the colour; highlighter and shape
     * flags are left as they are.
     */
    public void setPenColor(int c) {
        penColor = c;
        eraserMode = false;
        createPaint();
    }

    public void setStrokeWidth(float w) {

        // In highlighter mode the value sets the highlighter width (minimum 10); otherwise it sets
        // the pen and shape width (minimum 2).
        if (highlighterMode) {
            highlighterWidth = Math.max(10f, w);
        } else {
            strokeWidth = Math.max(2f, w);
        }

        createPaint();
    }

    public void setOpacityPercent(int p) {
        // Clamps the percent to 10..100, then scales it to 0..255 and truncates. For example, 50
        // gives 127.5, which is stored as 127, and 5 is raised to 10, giving 25.
        opacity = (int) ((Math.max(10, Math.min(p, 100)) / 100f) * 255);
        eraserMode = false;
        createPaint();
    }

    /**
     * Undo last stroke on CURRENT page
     */
    public void undo() {
        // Moves the newest entry of the current page, whether a path, shape, eraser stroke or
        // text, onto that page's redo stack.
        List<Stroke> list = strokesByPage.get(currentPage);
        if (list != null && !list.isEmpty()) {

            Stroke removed = list.remove(list.size() - 1);

            List<Stroke> redo = redoByPage.get(currentPage);
            if (redo == null) {
                redo = new ArrayList<>();
                redoByPage.put(currentPage, redo);
            }

            redo.add(removed);
            invalidate();
        }
    }

    public void redo() {

        // Pops the most recently undone entry back onto the end of the current page's list; other
        // pages are untouched.
        List<Stroke> redo = redoByPage.get(currentPage);

        if (redo != null && !redo.isEmpty()) {

            Stroke restored = redo.remove(redo.size() - 1);

            List<Stroke> drawn = strokesByPage.get(currentPage);
            if (drawn == null) {
                drawn = new ArrayList<>();
                strokesByPage.put(currentPage, drawn);
            }

            drawn.add(restored);
            invalidate();
        }
    }

    /**
     * Clear CURRENT page only
     */
    public void clearCurrentPage() {
        // Empties both lists but keeps their map keys, so the page still appears in
        // getAnnotatedPages.
        List<Stroke> list = strokesByPage.get(currentPage);
        if (list != null) list.clear();
        List<Stroke> redo = redoByPage.get(currentPage);
        if (redo != null) redo.clear();
        invalidate();
    }

    /**
     * -----------------------------
     * Drawing
     * ----------------------------- */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Replays entries in insertion order, because eraser strokes only clear pixels drawn
        // before them.
        List<Stroke> strokes = strokesByPage.get(currentPage);

        if (strokes != null) {
            for (Stroke s : strokes) {

                if (s.isText()) {
                    canvas.drawText(s.text, s.textX, s.textY, s.paint);
                } else {
                    canvas.drawPath(s.path, s.paint);
                }

            }
        }

        // 🔥 LIVE SHAPE PREVIEW
        if (drawingShape) {

            // The in-progress shape is drawn with currentPaint and is not in the page list until
            // the finger lifts.
            if (shapeMode == SHAPE_ARROW) {

                Path preview = createArrowPath(
                        shapeStartX, shapeStartY, shapeEndX, shapeEndY);

                canvas.drawPath(preview, currentPaint);

            } else if (shapeMode == SHAPE_LINE) {

                canvas.drawLine(
                        shapeStartX, shapeStartY,
                        shapeEndX, shapeEndY,
                        currentPaint);

            } else if (shapeMode == SHAPE_RECTANGLE) {

                Path preview = createRectanglePath(
                        shapeStartX, shapeStartY,
                        shapeEndX, shapeEndY);

                canvas.drawPath(preview, currentPaint);

            } else if (shapeMode == SHAPE_CIRCLE) {

                Path preview = createCirclePath(
                        shapeStartX, shapeStartY,
                        shapeEndX, shapeEndY);

                canvas.drawPath(preview, currentPaint);
            }
        }

        // ✅ DRAW ERASER VISUAL CIRCLE 🔥
        if (eraserMode && showEraserCircle && lastTouchX >= 0 && lastTouchY >= 0) {
            // The radius is half the eraser width, because the stroke width is a diameter.
            canvas.drawCircle(
                    lastTouchX,
                    lastTouchY,
                    eraserWidth / 2f,
                    eraserCirclePaint
            );
        }
    }

    /**
     * -----------------------------
     * Touch (finger-based)
     * ----------------------------- */
    @Override
    public boolean onTouchEvent(MotionEvent e) {

        // Returning false here makes touches pass through to whatever is below this view.
        if (!drawingEnabled) return false;

        float x = e.getX();
        float y = e.getY();
        // Recorded for every event so the eraser circle follows the finger.
        lastTouchX = x;
        lastTouchY = y;

        switch (e.getAction()) {

            case MotionEvent.ACTION_DOWN:

                // A text touch only reports the point and consumes the event; no stroke or
                // listener start call happens.
                if (textMode) {
                    if (textRequestListener != null) {
                        textRequestListener.onTextRequested(x, y);
                    }
                    return true;
                }

                // A shape drag starts as a zero-size box at the touch point; the page list and
                // redo stack are untouched until ACTION_UP.
                if (shapeMode == SHAPE_LINE
                        || shapeMode == SHAPE_ARROW
                        || shapeMode == SHAPE_RECTANGLE
                        || shapeMode == SHAPE_CIRCLE) {

                    shapeStartX = x;
                    shapeStartY = y;
                    shapeEndX = x;
                    shapeEndY = y;
                    drawingShape = true;

                    if (drawingTouchListener != null) {
                        drawingTouchListener.onDrawingStarted();
                    }

                    return true;
                }

                // Freehand, highlighter and eraser gestures all take this path; only currentPaint
                // differs.
                currentPath = new Path();
                currentPath.moveTo(x, y);

                if (eraserMode) {
                    showEraserCircle = true;
                }

                if (drawingTouchListener != null) {
                    drawingTouchListener.onDrawingStarted();
                }

                List<Stroke> list = strokesByPage.get(currentPage);
                if (list == null) {
                    list = new ArrayList<>();
                    strokesByPage.put(currentPage, list);
                }

                // The stroke is stored right away, holding the live path and a Paint copy, so
                // onDraw shows it while it is still being drawn.
                list.add(new Stroke(currentPath,
                        new Paint(currentPaint)));

                List<Stroke> redoList = redoByPage.get(currentPage);
                if (redoList != null) redoList.clear();

                invalidate();
                return true;

            case MotionEvent.ACTION_MOVE:

                // LIVE shape preview
                if ((shapeMode == SHAPE_LINE
                        || shapeMode == SHAPE_ARROW
                        || shapeMode == SHAPE_RECTANGLE
                        || shapeMode == SHAPE_CIRCLE) && drawingShape) {

                    // Moves only the drag's end corner; the start corner stays fixed from
                    // ACTION_DOWN.
                    shapeEndX = x;
                    shapeEndY = y;

                    invalidate();
                    return true;
                }

                // Extends the live path with straight segments between successive move events.
                if (currentPath != null) {
                    currentPath.lineTo(x, y);
                    invalidate();
                }
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // Only a finished (not cancelled) gesture commits the shape
                if (e.getAction() == MotionEvent.ACTION_UP
                        && (shapeMode == SHAPE_LINE
                        || shapeMode == SHAPE_ARROW
                        || shapeMode == SHAPE_RECTANGLE
                        || shapeMode == SHAPE_CIRCLE) && drawingShape) {

                    Path finalShape;

                    if (shapeMode == SHAPE_ARROW) {

                        finalShape = createArrowPath(
                                shapeStartX, shapeStartY,
                                shapeEndX, shapeEndY);

                    } else if (shapeMode == SHAPE_RECTANGLE) {

                        finalShape = createRectanglePath(
                                shapeStartX, shapeStartY,
                                shapeEndX, shapeEndY);

                    } else if (shapeMode == SHAPE_CIRCLE) {

                        finalShape = createCirclePath(
                                shapeStartX, shapeStartY,
                                shapeEndX, shapeEndY);

                    } else {

                        // Line shapes become a two-point path so they can be stored and replayed
                        // like any other stroke.
                        finalShape = new Path();
                        finalShape.moveTo(shapeStartX, shapeStartY);
                        finalShape.lineTo(shapeEndX, shapeEndY);
                    }

                    List<Stroke> shapeList = strokesByPage.get(currentPage);
                    if (shapeList == null) {
                        shapeList = new ArrayList<>();
                        strokesByPage.put(currentPage, shapeList);
                    }

                    // The final shape uses the last ACTION_MOVE point, because the ACTION_UP
                    // coordinates are not copied into shapeEndX and shapeEndY.
                    shapeList.add(new Stroke(finalShape,
                            new Paint(currentPaint)));

                    List<Stroke> redo = redoByPage.get(currentPage);
                    if (redo != null) redo.clear();

                    drawingShape = false;

                    if (drawingTouchListener != null) {
                        drawingTouchListener.onDrawingEnded();
                    }

                    invalidate();
                    return true;
                }

                // Reached by every freehand lift, by any cancel (which drops a shape preview
                // unsaved), and by the lift after a text touch.
                currentPath = null;
                drawingShape = false;

                showEraserCircle = false; // 👈 hide circle

                if (drawingTouchListener != null) {
                    drawingTouchListener.onDrawingEnded();
                }

                invalidate();
                return true;
        }

        return true;
    }

    public float getStrokeWidthValue() {
        return strokeWidth;
    }

    public float getEraserWidthValue() {
        return eraserWidth;
    }

    public boolean hasAnnotations() {

        // True if any page's list is non-empty; pages emptied by undo or clear don't count.
        for (Map.Entry<Integer, List<Stroke>> entry : strokesByPage.entrySet()) {

            List<Stroke> strokes = entry.getValue();

            if (strokes != null && !strokes.isEmpty()) {
                return true;
            }
        }

        return false;
    }

    // --------------------------------------------------------------------------------------------
    // Annotated Page Detection
    // --------------------------------------------------------------------------------------------

    public Set<Integer> getAnnotatedPages() {
        // Returns the map's live key set, which includes pages whose lists are now empty; callers
        // can filter with hasAnnotationsOnPage.
        return strokesByPage.keySet();
    }

    // --------------------------------------------------------------------------------------------
    // Get Annotation Bitmap for Specific Page
    // --------------------------------------------------------------------------------------------

    public Bitmap getAnnotationBitmapForPage(int pageIndex) {

        // 🔥 Always create a fresh transparent bitmap
        Bitmap bitmap = Bitmap.createBitmap(
                getWidth(),
                getHeight(),
                Bitmap.Config.ARGB_8888);

        // The bitmap has the view's current size, so this must run after layout; a zero width or
        // height makes createBitmap throw IllegalArgumentException.
        Canvas canvas = new Canvas(bitmap);

        // Clear to full transparency first
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

        // Renders the requested page whether or not it is current; eraser strokes clear pixels
        // directly in this bitmap.
        List<Stroke> strokes = strokesByPage.get(pageIndex);

        if (strokes != null) {
            for (Stroke s : strokes) {
                if (s.isText()) {
                    canvas.drawText(s.text, s.textX, s.textY, s.paint);
                } else {
                    canvas.drawPath(s.path, s.paint);
                }
            }
        }

        return bitmap;
    }

    /**
     * Shape mode uses the normal pen paint, so shapes take penColor, opacity and strokeWidth.
     */
    public void setLineMode() {
        eraserMode = false;
        highlighterMode = false;
        textMode = false;
        shapeMode = SHAPE_LINE;
        showEraserCircle = false;
        createPaint();
        invalidate();
    }

    public void setArrowMode() {
        eraserMode = false;
        highlighterMode = false;
        textMode = false;
        shapeMode = SHAPE_ARROW;
        showEraserCircle = false;
        createPaint();
        invalidate();
    }

    private Path createArrowPath(float startX, float startY, float endX, float endY) {

        Path arrowPath = new Path();

        // Main line
        arrowPath.moveTo(startX, startY);
        arrowPath.lineTo(endX, endY);

        // Each head is a 40-pixel segment angled 30 degrees back from the line's end. For a drag
        // from (0,0) to (100,0), the angle is 0 and the heads end at about (65.4, 20) and (65.4,
        // -20).
        float arrowLength = 40f;   // length of arrow heads
        float arrowAngle = (float) Math.toRadians(30);

        double angle = Math.atan2(endY - startY, endX - startX);

        // Left head line
        float leftX = (float) (endX - arrowLength * Math.cos(angle - arrowAngle));
        float leftY = (float) (endY - arrowLength * Math.sin(angle - arrowAngle));

        // Right head line
        float rightX = (float) (endX - arrowLength * Math.cos(angle + arrowAngle));
        float rightY = (float) (endY - arrowLength * Math.sin(angle + arrowAngle));

        arrowPath.moveTo(endX, endY);
        arrowPath.lineTo(leftX, leftY);

        arrowPath.moveTo(endX, endY);
        arrowPath.lineTo(rightX, rightY);

        return arrowPath;
    }

    public void setRectangleMode() {
        eraserMode = false;
        highlighterMode = false;
        textMode = false;
        shapeMode = SHAPE_RECTANGLE;
        showEraserCircle = false;
        createPaint();
        invalidate();
    }

    private Path createRectanglePath(float startX,
                                     float startY,
                                     float endX,
                                     float endY) {

        Path path = new Path();

        // Sorting the corners lets the drag go in any direction and still give a valid rectangle.
        float left = Math.min(startX, endX);
        float top = Math.min(startY, endY);
        float right = Math.max(startX, endX);
        float bottom = Math.max(startY, endY);

        path.addRect(left, top, right, bottom, Path.Direction.CW);

        return path;
    }

    public void setCircleMode() {
        eraserMode = false;
        highlighterMode = false;
        textMode = false;
        shapeMode = SHAPE_CIRCLE;
        showEraserCircle = false;
        createPaint();
        invalidate();
    }

    private Path createCirclePath(float startX, float startY, float endX, float endY) {

        Path path = new Path();

        // The oval fills the box spanned by the drag, so an uneven drag gives an ellipse rather
        // than a circle.
        float left = Math.min(startX, endX);
        float top = Math.min(startY, endY);
        float right = Math.max(startX, endX);
        float bottom = Math.max(startY, endY);

        RectF rect = new RectF(left, top, right, bottom);

        path.addOval(rect, Path.Direction.CW);

        return path;
    }
}
