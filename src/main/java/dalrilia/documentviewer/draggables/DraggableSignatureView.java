/*
 * Shows a signature or stamp bitmap as an overlay on a page: the user drags it with one finger and
 * resizes and rotates it with two. onTouchEvent keeps per-gesture state in shared fields (drag
 * offsets, pinch baselines, moved, isPinching). ACTION_DOWN and ACTION_POINTER_DOWN reset that
 * state before later MOVE events read it. Holding still for 500 ms runs a posted runnable that
 * reports a long press to the ActionListener, while a LongPressProgressView above the frame fills
 * during the countdown. Listeners hear about deletion from the corner icon and about position
 * changes when a gesture ends.
 */
package dalrilia.documentviewer.draggables;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class DraggableSignatureView extends FrameLayout {
    private ImageView imageView;
    private ImageView resizeHandle;
    private LongPressProgressView longPressIndicator;
    private TextView dateTextView;
    private long longPressStartTime;
    private Runnable progressRunnable;
    // Editor sessionunda imza rengini runtime-da dəyiş
    public void setSignatureColor(int color) {
        // The colour is kept so callers can read it back with getSignatureColor after a recolour;
        // SRC_IN paints every non-transparent pixel in this one colour and keeps each pixel's
        // alpha.
        this.currentTintColor = color;
        if (imageView != null) {
            imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
    public int getSignatureColor() {
        return currentTintColor;
    }

    /**
     * The colour a signature or stamp was drawn in, so that a placed one keeps its pen or stamp
     * colour: that of its fully opaque pixels when they all share one, else black.
     */
    public static int inkColor(Bitmap bitmap) {
        // Reads the whole bitmap in one call, so a w×h bitmap needs a w*h int array.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        int ink = 0;
        for (int pixel : pixels) {
            // Zero means no ink found yet, and it cannot clash with a real colour because any
            // pixel with alpha 255 is non-zero. Semi-transparent antialiased edges are skipped, so
            // only solid strokes vote.
            if (Color.alpha(pixel) != 255 || pixel == ink) continue;
            // A second distinct opaque colour means mixed ink. For example, two opaque pixels
            // 0xFF1A237E and 0xFF000000 give black, while a bitmap whose opaque pixels are all
            // 0xFF1A237E returns that value.
            if (ink != 0) return Color.BLACK;
            ink = pixel;
        }
        // A bitmap with no fully opaque pixel also falls back to black.
        return ink != 0 ? ink : Color.BLACK;
    }

    public interface DeleteListener {
        void onDelete(DraggableSignatureView view);
    }

    public interface ActionListener {
        void onSignatureLongPressed(DraggableSignatureView view);
    }


    private float dX, dY;
    private long downTime;
    private boolean moved;

    private DeleteListener deleteListener;
    private DuplicateListener duplicateListener;
    private ActionListener actionListener;
    /**
     * Width divided by height of the current bitmap; pinch resizing derives height from it, and
     * 2.5 is used until setSignature supplies a bitmap.
     */
    private float aspectRatio = 2.5f;

    private float initialDistance = 0f;
    private int initialWidth = 0;
    private int initialHeight = 0;
    private boolean isPinching = false;
    /**
     * Set when a two-finger gesture ends so the next one-finger MOVE recomputes dX/dY from the
     * current position instead of making the view jump.
     */
    private boolean dragOffsetStale = false;

    private static final long LONG_PRESS_DURATION = 500;
    private Runnable longPressRunnable;
    private float downRawX, downRawY;
    private ImageView deleteIcon;

    private float initialAngle = 0f;
    /**
     * The view's rotation in degrees, carried across gestures; each pinch adds its angle change to
     * the value saved in initialRotation.
     */
    private float currentRotation = 0f;
    private float initialRotation = 0f;

    private int currentTintColor = Color.BLACK;

    public float getSignatureRotation() { return currentRotation; }
    public void setSignatureRotation(float rotation) {
        currentRotation = rotation;
        setRotation(rotation);
    }
    public RectF getActualImageRect() {
        Bitmap bitmap = getSignatureBitmap();
        if (bitmap == null || imageView == null) {
            // Without a bitmap, the frame's own bounds in parent coordinates are returned.
            return new RectF(getX(), getY(), getX() + getWidth(), getY() + getHeight());
        }
        float viewWidth = imageView.getWidth();
        float viewHeight = imageView.getHeight();
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        // Repeats FIT_CENTER: the bitmap is scaled by the smaller ratio and centred. A 300×120
        // view with a 600×200 bitmap gives scale min(0.5, 0.6) = 0.5, drawn size 300×100, offsetY
        // 10, so the rect spans y+10 to y+110.
        float scale = Math.min(viewWidth / bitmapWidth, viewHeight / bitmapHeight);
        float scaledWidth = bitmapWidth * scale;
        float scaledHeight = bitmapHeight * scale;

        float offsetX = (viewWidth - scaledWidth) / 2f;
        float offsetY = (viewHeight - scaledHeight) / 2f;

        float left = getX() + offsetX;
        float top = getY() + offsetY;
        float right = left + scaledWidth;
        float bottom = top + scaledHeight;

        return new RectF(left, top, right, bottom);
    }

    public DraggableSignatureView(Context context) {
        super(context);
        init(context);
    }
    
    public interface PositionUpdateListener {
        void onPositionUpdated();
    }
    
    private PositionUpdateListener positionUpdateListener;

    public void setPositionUpdateListener(PositionUpdateListener listener) {
        this.positionUpdateListener = listener;
    }
    public void setActionListener(ActionListener listener) {
        this.actionListener = listener;
    }

    private void init(Context context) {
        setWillNotDraw(false);
        setBackgroundColor(Color.TRANSPARENT);
        // Turning off clipping lets the progress indicator, placed with a negative top margin,
        // draw above this frame's own top edge.
        setClipChildren(false);
        setClipToPadding(false);

        imageView = new ImageView(context);
        imageView.setBackgroundColor(Color.TRANSPARENT);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The image fills the frame, so pinch resizing of the frame rescales the bitmap, and
        // FIT_CENTER keeps its proportions.
        imageView.setAdjustViewBounds(true);
        imageView.setAlpha(1.0f);
        FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(imageView, imageParams);
        // Tarix mətni üçün TextView
        dateTextView = new TextView(context);
        dateTextView.setBackgroundColor(Color.TRANSPARENT);
        dateTextView.setTextColor(Color.BLACK);
        dateTextView.setTextSize(12);
        dateTextView.setGravity(Gravity.CENTER);
        dateTextView.setVisibility(GONE); // Başlanğıcda gizli olacaq

        LayoutParams dateParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, 45); // Yüksəklik tarix üçün
        dateParams.gravity = Gravity.BOTTOM;
        addView(dateTextView, dateParams);

        FrameLayout.LayoutParams handleParams = new FrameLayout.LayoutParams(70, 70);
        handleParams.gravity = Gravity.END | Gravity.BOTTOM;

        FrameLayout.LayoutParams deleteParams = new FrameLayout.LayoutParams(70, 70);
        deleteParams.gravity = Gravity.END | Gravity.TOP;

        deleteIcon = new ImageView(context);
        deleteIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel); // silmə ikonu
        deleteIcon.setBackgroundColor(Color.parseColor("#CC0000"));
        deleteIcon.setPadding(10, 10, 10, 10);

        deleteIcon.setOnClickListener(v -> {
            // The listener runs while the view is still attached to its parent; the view removes
            // itself only afterwards.
            if (deleteListener != null) deleteListener.onDelete(this);
            if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        });

        addView(deleteIcon, deleteParams);

        this.setOnLongClickListener(v -> {
            if (actionListener != null) actionListener.onSignatureLongPressed(this);
            return true;
        });
        // Uzun basma göstəricisi
        longPressIndicator = new LongPressProgressView(context);
        longPressIndicator.setAlpha(0f); // Başlanğıcda gizli
        longPressIndicator.setProgress(0f);

        FrameLayout.LayoutParams progressParams = new FrameLayout.LayoutParams(90, 90);
        progressParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        progressParams.topMargin = -80; // İmzanın üstündə
        addView(longPressIndicator, progressParams);

    }

    public void setDeleteListener(DeleteListener listener) {
        this.deleteListener = listener;
    }

    public void setDuplicateListener(DuplicateListener listener) {
        this.duplicateListener = listener;
    }

    public void setSignature(Bitmap bitmap) {
        if (imageView != null && bitmap != null) {
            // Stored so pinch resizing keeps this bitmap's proportions; a null bitmap leaves the
            // old image and ratio in place.
            aspectRatio = bitmap.getWidth() / (float) bitmap.getHeight();
            imageView.setImageBitmap(bitmap);
        }
    }

    public Bitmap getSignatureBitmap() {
        if (imageView != null && imageView.getDrawable() instanceof BitmapDrawable) {
            return ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        }
        return null;
    }

    public interface DuplicateListener {
        void onDuplicate(DraggableSignatureView view);
    }

    private float getDistance(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Two-finger events are handled here and return early; events with one pointer, or with
        // more than two, fall through to the drag logic below.
        if (event.getPointerCount() == 2) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // Pinch hərəkətini də moved kimi qeyd et
                    if (event.getPointerCount() >= 2) {
                        moved = true;
                    }

                    // The width scales by the ratio of finger spacing and the height follows from
                    // aspectRatio, with floors of 150 and 60 px. A 300 px wide view pinched from
                    // 200 to 300 px apart becomes 450 wide and 450 / 2.5 = 180 high.
                    if (isPinching && initialDistance > 0) {
                        float currentDistance = getDistance(event);
                        float scale = currentDistance / initialDistance;
                        int newWidth = (int) (initialWidth * scale);
                        newWidth = Math.max(150, newWidth);
                        int newHeight = (int) (newWidth / aspectRatio);
                        newHeight = Math.max(60, newHeight);

                        ViewGroup.LayoutParams lp = getLayoutParams();
                        lp.width = newWidth;
                        lp.height = newHeight;
                        setLayoutParams(lp);
                    }
                    // Rotation is the change in finger-line angle since POINTER_DOWN added to the
                    // rotation saved then, and it is applied even when no resize happens.
                    float angle = getAngle(event);
                    float deltaAngle = angle - initialAngle;
                    currentRotation = initialRotation + deltaAngle;
                    setRotation(currentRotation);

                    return true;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // Baselines for size, spacing and angle are captured here; the MOVE branch
                    // above measures against them. Any pending long press is cancelled, because a
                    // second finger counts as movement.
                    isPinching = true;
                    moved = true;
                    removeCallbacks(longPressRunnable);
                    stopLongPressProgress();
                    initialAngle = getAngle(event);
                    initialRotation = currentRotation;
                    initialDistance = getDistance(event);
                    initialWidth = getWidth();
                    initialHeight = getHeight();
                    return true;
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    isPinching = false;
                    // One finger may stay down and continue as a drag. The old dX/dY no longer
                    // match the view's resized or rotated position, so the next MOVE rebases them.
                    dragOffsetStale = true;
                    if (positionUpdateListener != null) {
                        positionUpdateListener.onPositionUpdated();
                    }
                    return true;

            }
        }
        // Raw screen coordinates are used because the view itself moves and rotates; local
        // coordinates would shift under the finger.
        final float x = event.getRawX();
        final float y = event.getRawY();

        switch (event.getActionMasked()) {
            // Touch event-lərin başlanğıcında
            case MotionEvent.ACTION_DOWN:
                // Əvvəlki state-ləri təmizlə
                longPressTriggered = false;

                // Touch tracking
                downTime = System.currentTimeMillis();
                downRawX = x;
                downRawY = y;
                moved = false;
                dragOffsetStale = false;
                // The offset from the touch to the view's top-left corner, so the view keeps its
                // grip point while dragged.
                dX = getX() - x;
                dY = getY() - y;
                bringToFront();

                // Long press üçün də əlavə yoxlama
                removeCallbacks(longPressRunnable);

                // Long press timer yenilə
                longPressTriggered = false;
                startLongPressProgress();

                // Runnable-ı hər dəfə yeni yarat
                removeCallbacks(longPressRunnable);

                // Built for each ACTION_DOWN and posted for 500 ms. It acts only if no drag or
                // pinch set moved meanwhile, and only when an ActionListener is set.
                longPressRunnable = () -> {
                    if (!moved && actionListener != null) {
                        // Bu imza üçün longPress aktivləşdir
                        longPressTriggered = true;

                        stopLongPressProgress();
                        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                        actionListener.onSignatureLongPressed(DraggableSignatureView.this);
                    }
                };

                postDelayed(longPressRunnable, LONG_PRESS_DURATION);
                return true;

            case MotionEvent.ACTION_MOVE:
                if (isPinching) return true;
                if (dragOffsetStale) {
                    dX = getX() - x;
                    dY = getY() - y;
                    dragOffsetStale = false;
                }
                float deltaX = Math.abs(x - downRawX);
                float deltaY = Math.abs(y - downRawY);
                float threshold = 15.0f;

                // A drag starts only after the finger has moved more than 15 px in total of x and
                // y distance. From (100,100) to (108,110), that total is 8 + 10 = 18, so the drag
                // starts; smaller jitter still allows a long press.
                if (deltaX + deltaY > threshold) {
                    if (!moved) {
                        removeCallbacks(longPressRunnable);
                        stopLongPressProgress();
                    }
                    moved = true;

                    float newX = x + dX;
                    float newY = y + dY;
                    View parent = (View) getParent();
                    if (parent != null) {
                        // Keeps the view inside its parent. If the view is wider than the parent,
                        // the upper bound goes negative and max(0, …) pins it at 0.
                        newX = Math.max(0, Math.min(newX, parent.getWidth() - getWidth()));
                        newY = Math.max(0, Math.min(newY, parent.getHeight() - getHeight()));
                    }
                    setX(newX);
                    setY(newY);
                }
                return true;

            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressRunnable);

                // After a long press has fired, the runnable has already hidden the indicator, and
                // no position update is sent because the view did not move.
                if (!longPressTriggered) {
                    removeCallbacks(longPressRunnable);
                    stopLongPressProgress();
                }
                if (positionUpdateListener != null && !longPressTriggered) {
                    positionUpdateListener.onPositionUpdated();
                }
                return true;
            // A cancelled gesture removes the pending long press and hides the indicator, but
            // sends no position update.
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(longPressRunnable);
                stopLongPressProgress();
                return true;
            default:
                return true;
        }
    }

    private boolean longPressTriggered = false;

    public void setDateText(String dateText) {
        if (dateTextView == null) return;

        if (dateText != null && !dateText.trim().isEmpty()) {
            dateTextView.setText(dateText);
            dateTextView.setVisibility(VISIBLE);
        } else {
            dateTextView.setVisibility(GONE);
        }
    }

    public String getDateText() {
        // A hidden label returns null, so a label cleared with a blank string is not reported with
        // its old text.
        if (dateTextView != null && dateTextView.getVisibility() == VISIBLE) {
            return dateTextView.getText().toString();
        }
        return null;
    }

    private void startLongPressProgress() {
        longPressStartTime = System.currentTimeMillis();
        longPressIndicator.setProgress(0f);
        longPressIndicator.setAlpha(1f);

        // Progress animasiyası
        progressRunnable = new Runnable() {
            @Override
            public void run() {
                long elapsed = System.currentTimeMillis() - longPressStartTime;
                // Progress is a percentage of LONG_PRESS_DURATION: 250 ms elapsed gives 50.
                float progress = (elapsed * 100f) / LONG_PRESS_DURATION;

                longPressIndicator.setProgress(progress);

                // Reposts about every 16 ms until the bar is full, a move starts or the long press
                // fires.
                if (progress < 100f && !moved && !longPressTriggered) {
                    postDelayed(this, 16); // ~60fps
                }
            }
        };
        post(progressRunnable);
    }

    private void stopLongPressProgress() {
        if (progressRunnable != null) {
            // Only the latest progressRunnable is removed, since each ACTION_DOWN replaces the
            // field.
            removeCallbacks(progressRunnable);
        }
        longPressIndicator.setProgress(0f);
        longPressIndicator.setAlpha(0f);
    }

    public void setSignatureOpacity(float opacity) {
        if (imageView != null) {
            imageView.setAlpha(opacity);
        }
    }

    private float getAngle(MotionEvent event) {
        float dx = event.getX(1) - event.getX(0);
        float dy = event.getY(1) - event.getY(0);
        // MotionEvent coordinates here are in the rotated view's local space, so adding the
        // current rotation gives an angle that stays steady while the view turns under the
        // fingers.
        return (float) Math.toDegrees(Math.atan2(dy, dx)) + getRotation();
    }


}
