/*
 * Shows a text box that the user can drag, resize and rotate on top of its parent view, with icons
 * to edit, copy, lock and delete it. The outer frame holds an inner bordered frame (dragArea),
 * which holds the EditText, plus six 64 px icons. Touches on the text and on the outer frame move
 * the box inside the parent's bounds, and a short tap calls startEditing. While editing, a text
 * watcher grows the box to fit the widest line, and finishEditing removes that watcher again. The
 * locked flag blocks dragging, resizing, rotating and editing, and selection shows or hides the
 * border and the icons. createExportBitmap briefly clears the selection look so it can render only
 * the inner frame.
 */
package dalrilia.documentviewer.draggables;

import dalrilia.documentviewer.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class DraggableTextAnnotationView extends FrameLayout {

    private EditText textView;
    private FrameLayout dragArea;

    private GradientDrawable borderDrawable;

    /**
     * Offset from the raw touch point to the box position, taken on ACTION_DOWN in the outer-frame
     * listener, so the box keeps its grab point while it moves.
     */
    private float dX, dY;
    /**
     * Passed to EditText.setTextSize(float), which reads a bare float as scaled pixels.
     */
    private float textSize = 28f;
    private int textColor = Color.BLACK;
    /**
     * Set by startEditing and cleared by finishEditing; setSelectedState and createExportBitmap
     * read it to decide whether the done icon may stay visible.
     */
    private boolean editing = false;
    private boolean selected = true;
    private ImageView deleteIcon;
    private DeleteListener deleteListener;
    private EditListener editListener;
    private SelectListener selectListener;
    private CopyListener copyListener;

    private ImageView doneIcon;
    private ImageView resizeIcon;
    private ImageView rotateIcon;
    /**
     * Rotation in degrees, kept in step with setRotation so the rotate handle and setTextRotation
     * both continue from the last angle.
     */
    private float currentRotation = 0f;
    /**
     * Kept in a field so startEditing can detach the previous watcher before it attaches a new
     * one, and finishEditing can detach it too.
     */
    private TextWatcher resizeWatcher;
    /**
     * Always within 0.1 to 1, because setTextOpacity clamps it.
     */
    private float textOpacity = 1.0f;
    private boolean bold = false;
    private boolean italic = false;
    private boolean underline = false;

    /**
     * Pixel minimums used only by the auto-resize watcher while editing; the resize handle allows
     * boxes down to 200 by 100.
     */
    private static final int MIN_BOX_WIDTH = 620;
    private static final int MIN_BOX_HEIGHT = 360;
    /**
     * Pixel distance from a parent edge within which a text drag snaps flush to that edge.
     */
    private static final int SNAP_GUIDE_THRESHOLD = 15;
    /**
     * Pixel distance between the box centre and the parent centre within which a text drag snaps
     * to centre; it is checked after the edge snaps.
     */
    private static final int CENTER_SNAP_THRESHOLD = 18;
    private boolean locked = false;
    private ImageView lockIcon;
    private ImageView copyIcon;

    private int textAlignment = Gravity.CENTER;

    /**
     * Receives which guide lines to show on each snapped drag step of the text field; all six
     * flags arrive false on ACTION_UP or ACTION_CANCEL.
     */
    public interface SnapGuideListener {
        void onSnapGuideChanged(boolean showCenterV, boolean showCenterH,
                                boolean showLeft, boolean showRight,
                                boolean showTop, boolean showBottom);
    }

    private SnapGuideListener snapGuideListener;
    public DraggableTextAnnotationView(Context context) {
        super(context);
        init(context);
    }

    public boolean isBold() {
        return bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public boolean isUnderline() {
        return underline;
    }

    public interface EditListener {
        void onEditRequested(DraggableTextAnnotationView view);
    }

    public interface SelectListener {
        void onSelected(DraggableTextAnnotationView view);
    }

    /**
     * Only stored and returned; nothing in this class reads it.
     */
    private int pageIndex = 0;

    public interface CopyListener {
        void onCopy(DraggableTextAnnotationView view);
    }


    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setCopyListener(CopyListener copyListener) {
        this.copyListener = copyListener;
    }

    /**
     * Builds the view tree and the listeners. setSelectedState(true) runs before the icons exist,
     * so its null checks skip them and it only sets the border stroke; the icons start visible by
     * default, except the done icon.
     */
    private void init(Context context) {

        // With clipping off, icons pushed outside the frame by negative margins, such as the copy
        // icon, still draw. The 80 px top padding leaves a strip for the top icons.
        setClipChildren(false);
        setClipToPadding(false);
        setPadding(32, 80, 32, 32);

        borderDrawable = new GradientDrawable();
        borderDrawable.setColor(Color.TRANSPARENT);
        borderDrawable.setCornerRadius(8f);
        setSelectedState(true);
        requestFocus();

        dragArea = new FrameLayout(context);
        dragArea.setBackground(borderDrawable);

        LayoutParams dragLp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        addView(dragArea, dragLp);

        textView = new EditText(context);
        textView.setText("Add Text");
        textView.setTextColor(textColor);
        textView.setTextSize(textSize);
        textView.setTypeface(Typeface.DEFAULT);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine(false);
        textView.setBackgroundColor(Color.TRANSPARENT);
        textView.setPadding(32, 32, 32, 32);

        // Handles touches on the text field: it drags with edge and centre snapping, and it turns
        // a quick tap into editing. The box position is computed from the start position and the
        // finger's total raw delta, not from a stored offset.
        textView.setOnTouchListener(new OnTouchListener() {

            float downRawX, downRawY;
            float startBoxX, startBoxY;
            long downTime;
            boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int action = event.getAction();

                switch (action) {

                    case MotionEvent.ACTION_DOWN:

                        downRawX = event.getRawX();
                        downRawY = event.getRawY();

                        startBoxX = getX();
                        startBoxY = getY();

                        downTime = System.currentTimeMillis();
                        moved = false;

                        bringToFront();
                        setSelectedState(true);

                        if (selectListener != null) {
                            selectListener.onSelected(DraggableTextAnnotationView.this);
                        }

                        return true;

                    case MotionEvent.ACTION_MOVE:

                        if (locked) {
                            return true;
                        }

                        // Distance is the sum of the absolute offsets. For example, 10 px right
                        // and 5 px down gives 15, which stays under 18, so the box does not move
                        // and moved stays false.
                        float totalDx = Math.abs(event.getRawX() - downRawX);
                        float totalDy = Math.abs(event.getRawY() - downRawY);

                        // small movements don't drag the box
                        if (totalDx + totalDy <= 18f) {
                            return true;
                        }
                        moved = true;

                        float newX = startBoxX + (event.getRawX() - downRawX);
                        float newY = startBoxY + (event.getRawY() - downRawY);

                        View parentView = (View) getParent();
                        if (parentView != null) {
                            // Clamps the box inside the parent. With a 1080 px parent and a 620 px
                            // box, x stays within 0 to 460.
                            newX = Math.max(0f, Math.min(newX, parentView.getWidth() - getWidth()));
                            newY = Math.max(0f, Math.min(newY, parentView.getHeight() - getHeight()));
                        }

                        boolean showLeftGuide = false;
                        boolean showRightGuide = false;
                        boolean showTopGuide = false;
                        boolean showBottomGuide = false;
                        boolean showCenterV = false;
                        boolean showCenterH = false;

                        // Edge snaps first. The right-edge test uses newX as it stands after the
                        // left snap, and each flag records which guide to draw.
                        if (newX <= SNAP_GUIDE_THRESHOLD) {
                            newX = 0f;
                            showLeftGuide = true;
                        }

                        if (Math.abs((newX + getWidth()) - parentView.getWidth())
                                <= SNAP_GUIDE_THRESHOLD) {

                            newX = parentView.getWidth() - getWidth();
                            showRightGuide = true;
                        }

                        if (newY <= SNAP_GUIDE_THRESHOLD) {
                            newY = 0f;
                            showTopGuide = true;
                        }

                        if (Math.abs((newY + getHeight()) - parentView.getHeight())
                                <= SNAP_GUIDE_THRESHOLD) {

                            newY = parentView.getHeight() - getHeight();
                            showBottomGuide = true;
                        }

                        // The centre snap runs last, so its position wins when both snaps apply.
                        // Example: parent 1080, box 620, newX 225 gives a box centre of 535, which
                        // is within 18 of 540, so newX becomes 230.
                        if (parentView != null) {

                            float centerX = parentView.getWidth() / 2f;
                            float centerY = parentView.getHeight() / 2f;

                            float boxCenterX = newX + (getWidth() / 2f);
                            float boxCenterY = newY + (getHeight() / 2f);

                            if (Math.abs(boxCenterX - centerX)
                                    <= CENTER_SNAP_THRESHOLD) {

                                newX = centerX - (getWidth() / 2f);
                                showCenterV = true;
                            }

                            if (Math.abs(boxCenterY - centerY)
                                    <= CENTER_SNAP_THRESHOLD) {

                                newY = centerY - (getHeight() / 2f);
                                showCenterH = true;
                            }
                        }

                        // Sets the position in parent coordinates through the view's translation;
                        // the parent's layout is not changed.
                        setX(newX);
                        setY(newY);

                        if (snapGuideListener != null) {
                            snapGuideListener.onSnapGuideChanged(
                                    showCenterV,
                                    showCenterH,
                                    showLeftGuide,
                                    showRightGuide,
                                    showTopGuide,
                                    showBottomGuide
                            );
                        }

                        return true;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:

                        // Counts as a tap only on ACTION_UP with no drag and a press under 250 ms.
                        // ACTION_CANCEL never starts editing, but it still clears the guides.
                        long pressDuration =
                                System.currentTimeMillis() - downTime;

                        if (action == MotionEvent.ACTION_UP && !moved && pressDuration < 250) {
                            v.performClick();

                            startEditing();
                        }

                        if (snapGuideListener != null) {
                            snapGuideListener.onSnapGuideChanged(
                                    false,
                                    false,
                                    false,
                                    false,
                                    false,
                                    false
                            );
                        }

                        return true;
                }

                return true;
            }
        });
        LayoutParams textLp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        );
        dragArea.addView(textView, textLp);

        // Handles touches on the outer frame outside its children, such as the padding strip. A
        // press ends any edit in progress. A drag here only clamps to the parent, with no snapping
        // and no guide callbacks, and a tap has no time limit.
        setOnTouchListener(new OnTouchListener() {
            boolean moved;
            float downX, downY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                float x = event.getRawX();
                float y = event.getRawY();

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        if (textView.hasFocus()) {
                            finishEditing();

                        }
                        // Example: with the box at x 100 and the finger at 250, dX is -150, so
                        // when the finger reaches 300 the box moves to 150.
                        dX = getX() - x;
                        dY = getY() - y;
                        downX = x;
                        downY = y;
                        moved = false;

                        bringToFront();
                        setSelectedState(true);

                        if (selectListener != null) {
                            selectListener.onSelected(DraggableTextAnnotationView.this);
                        }

                        return true;

                    case MotionEvent.ACTION_MOVE:
                        if (locked) {
                            return true;
                        }
                        // Same 18 px threshold as the text listener. Once it is passed, moved
                        // stays true until the next ACTION_DOWN, so the release does not start
                        // editing.
                        if (Math.abs(x - downX) + Math.abs(y - downY) > 18f) {
                            moved = true;


                            float newX = x + dX;
                            float newY = y + dY;

                            View parent = (View) getParent();

                            if (parent != null) {
                                newX = Math.max(
                                        0f,
                                        Math.min(newX, parent.getWidth() - getWidth())
                                );
                                newY = Math.max(
                                        0f,
                                        Math.min(newY, parent.getHeight() - getHeight())
                                );
                            }

                            setX(newX);
                            setY(newY);
                        }
                        return true;

                    case MotionEvent.ACTION_UP:
                        if (!moved) {
                            performClick();  // tap starts editing
                            startEditing();
                        }
                        return true;
                }
                return true;
            }
        });

        deleteIcon = new ImageView(context);
        deleteIcon.setImageResource(R.drawable.ic_cancel);
        deleteIcon.setPadding(8, 8, 8, 8);

        doneIcon = new ImageView(context);
        doneIcon.setImageResource(R.drawable.ic_done);
        doneIcon.setPadding(8, 8, 8, 8);

        // The done icon sits top-right and stays hidden until startEditing shows it.
        LayoutParams doneLp = new LayoutParams(64, 64);
        doneLp.gravity = Gravity.TOP | Gravity.END;
        doneLp.setMargins(0, 14, 6, 0);

        addView(doneIcon, doneLp);
        doneIcon.setVisibility(GONE);

        doneIcon.setOnClickListener(v -> finishEditing());

        copyIcon = new ImageView(context);
        copyIcon.setImageResource(R.drawable.ic_duplicate);
        copyIcon.setPadding(8, 8, 8, 8);

        LayoutParams copyLp = new LayoutParams(64, 64);
        copyLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        // Centred horizontally, then the negative top and end margins shift the copy icon up and
        // to the right of the centred lock icon, past the frame edge.
        copyLp.setMargins(0, -50, -285, 0);
        addView(copyIcon, copyLp);


        // Shows a short toast and passes this view to copyListener; making the copy is left to the
        // listener.
        copyIcon.setOnClickListener(v -> {

            Toast.makeText(getContext(),"Copy clicked",Toast.LENGTH_SHORT).show();
            if (copyListener != null) {
                copyListener.onCopy(this);
            }
        });

        lockIcon = new ImageView(context);
        lockIcon.setImageResource(R.drawable.ic_unlock);
        lockIcon.setPadding(5,5,5,5);
        LayoutParams lockLp = new LayoutParams(64, 64);
        lockLp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        lockLp.setMargins(0, 14, 0, 0);
        addView(lockIcon, lockLp);

        lockIcon.setOnClickListener(v -> setLocked(!locked));

        LayoutParams deleteLp = new LayoutParams(64, 64);
        deleteLp.gravity = Gravity.TOP | Gravity.START;
        deleteLp.setMargins(6, 14, 0, 0);
        addView(deleteIcon, deleteLp);

        // The listener is told first, while the view is still attached, and then the view removes
        // itself from its parent.
        deleteIcon.setOnClickListener(v -> {
            if (deleteListener != null) {
                deleteListener.onDelete(this);
            }
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }

        });


        resizeIcon = new ImageView(context);
        resizeIcon.setImageResource(R.drawable.ic_scale);
        resizeIcon.setPadding(8, 8, 8, 8);

        LayoutParams resizeLp = new LayoutParams(64, 64);
        resizeLp.gravity = Gravity.BOTTOM | Gravity.END;
        resizeLp.setMargins(0, 0, 6, 6);

        addView(resizeIcon, resizeLp);

        // Resizes the outer frame from the size it had on ACTION_DOWN plus the raw finger delta,
        // with minimums of 200 by 100 px. Example: start width 620 and a drag 80 px right gives
        // 700.
        resizeIcon.setOnTouchListener(new OnTouchListener() {

            float startX, startY;
            int startW, startH;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(locked){
                    return  true;
                }
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        startX = event.getRawX();
                        startY = event.getRawY();

                        startW = getWidth();
                        startH = getHeight();

                        return true;

                    case MotionEvent.ACTION_MOVE:

                        int newW = startW + (int) (event.getRawX() - startX);
                        int newH = startH + (int) (event.getRawY() - startY);

                        newW = Math.max(200, newW);
                        newH = Math.max(100, newH);

                        ViewGroup.LayoutParams lp = getLayoutParams();
                        lp.width = newW;
                        lp.height = newH;
                        setLayoutParams(lp);

                        return true;
                }

                return true;
            }
        });

        // Rotates by the change in the finger's angle around the box centre, in screen
        // coordinates. atan2 returns degrees in (-180, 180], and y grows downward, so moving the
        // finger from right of the centre (0) to below it (90) adds 90 degrees clockwise.
        rotateIcon = new ImageView(context);
        rotateIcon.setImageResource(R.drawable.ic_rotate);
        rotateIcon.setPadding(8, 8, 8, 8);

        LayoutParams rotateLp = new LayoutParams(64, 64);
        rotateLp.gravity = Gravity.BOTTOM | Gravity.START;
        rotateLp.setMargins(6, 0, 0, 6);

        addView(rotateIcon, rotateLp);

        rotateIcon.setOnTouchListener(new OnTouchListener() {

            float startAngle;
            float startRotation;

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(locked){
                    return true;
                }
                int[] parentLoc = new int[2];
                if (getParent() instanceof View) {
                    ((View) getParent()).getLocationOnScreen(parentLoc);
                }
                // The centre is the parent's screen position plus this view's x/y plus half its
                // size, which matches the default rotation pivot.
                float cx = parentLoc[0] + getX() + getWidth() / 2f;
                float cy = parentLoc[1] + getY() + getHeight() / 2f;

                float angle = (float) Math.toDegrees(
                        Math.atan2(
                                event.getRawY() - cy,
                                event.getRawX() - cx
                        )
                );

                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        startAngle = angle;
                        startRotation = currentRotation;

                        return true;

                    case MotionEvent.ACTION_MOVE:

                        currentRotation =
                                startRotation + (angle - startAngle);

                        setRotation(currentRotation);

                        return true;
                }

                return true;
            }
        });
    }

    /**
     * X of the text's content edge in parent coordinates: box x, box padding, the text field's x
     * inside dragArea, and the text padding. getX ignores rotation, so a rotated box gives its
     * unrotated position.
     */
    public float getTextContentX() {

        return getX()
                + getPaddingLeft()
                + textView.getX()
                + textView.getPaddingLeft();
    }

    /**
     * Vertical counterpart in parent coordinates, using the text field's mid-height; it also
     * ignores rotation.
     */
    public float getTextContentCenterY() {

        return getY()
                + getPaddingTop()
                + textView.getY()
                + (textView.getHeight() / 2f);
    }

    /**
     * Selected adds a 4 px blue stroke and shows the five action icons; unselected removes the
     * stroke and hides them. This method never shows the done icon; it only hides it when not
     * editing.
     */
    public void setSelectedState(boolean selected) {
        this.selected = selected;

        if (borderDrawable != null) {
            if (selected) {
                borderDrawable.setStroke(4, Color.parseColor("#1976D2"));
            } else {
                borderDrawable.setStroke(0, Color.TRANSPARENT);
            }
        }
        int visibility = selected ? VISIBLE : GONE;

        if (copyIcon != null) {
            copyIcon.setVisibility(visibility);
        }

        if (rotateIcon != null) {
            rotateIcon.setVisibility(visibility);
        }

        if (deleteIcon != null) {
            deleteIcon.setVisibility(visibility);
        }

        if (resizeIcon != null) {
            resizeIcon.setVisibility(visibility);
        }

        if (lockIcon != null) {
            lockIcon.setVisibility(selected ? VISIBLE : GONE);
        }

        if (doneIcon != null && !editing) {
            doneIcon.setVisibility(GONE);
        }
    }


    /**
     * Example: 0 becomes 0.1 and 1.5 becomes 1. Only the text fades; the border and icons keep
     * full alpha.
     */
    public void setTextOpacity(float opacity) {
        textOpacity = Math.max(0.1f, Math.min(opacity, 1f));
        textView.setAlpha(textOpacity);
    }

    public float getTextOpacity() {
        return textOpacity;
    }

    /**
     * Calls super so click listeners and accessibility events still run, and always reports the
     * click as handled.
     */
    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    /**
     * Does nothing while locked. Otherwise it selects the box, shows the done icon above the other
     * children, makes the text focusable and selects all of it, and allows up to 6 lines with
     * horizontal scrolling on, so lines don't wrap until the watcher decides.
     */
    public void startEditing() {
        if (locked) return;
        setSelectedState(true);
        editing = true;
        doneIcon.setVisibility(VISIBLE);
        doneIcon.bringToFront();
        textView.setFocusable(true);
        textView.setFocusableInTouchMode(true);
        textView.requestFocus();
        textView.selectAll();
        textView.setSingleLine(false);
        textView.setHorizontallyScrolling(true);
        textView.setMaxLines(6);
        // Detaching the old watcher first keeps repeated startEditing calls from stacking resize
        // watchers.
        textView.removeTextChangedListener(resizeWatcher);
        resizeWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Posted to the UI thread so the resize reads the text field after the change has
                // been applied.
                post(() -> {
                    View parent = (View) getParent();

                    int screenWidth = parent != null
                            ? parent.getWidth()
                            : getResources().getDisplayMetrics().widthPixels;

                    // Room from the box's left edge to the parent's right edge, minus 40, but
                    // never under 320. Example: parent 1080 and x 200 give 840.
                    int maxWidth = Math.max(320, screenWidth - (int) getX() - 40);
                    String text = s.toString();
                    // The limit -1 keeps trailing empty strings, so a text ending in a newline
                    // still counts that empty last line.
                    String[] lines = text.split("\n", -1);

                    float maxLineWidth = 0;

                    for (String line : lines) {
                        float w = textView.getPaint().measureText(line);
                        maxLineWidth = Math.max(maxLineWidth, w);
                    }

                    // Widest line plus 120 px of padding. Example: a 500 px line gives 620.
                    int finalWidth = (int) maxLineWidth + 120;
                    ViewGroup.LayoutParams lp = getLayoutParams();


                    if (lp != null) {

                        // A box that would reach maxWidth wraps its text at that width; a narrower
                        // one keeps horizontal scrolling. Height is line count times line height
                        // plus 120, at least 360. Example: 3 lines of 60 px give 300, which
                        // becomes 360.
                        if (finalWidth >= maxWidth) {
                            textView.setHorizontallyScrolling(false);
                            textView.setMaxWidth(maxWidth);
                            lp.width = Math.max(MIN_BOX_WIDTH, maxWidth);
                            lp.height = Math.max(
                                    MIN_BOX_HEIGHT,
                                    textView.getLineCount() * textView.getLineHeight() + 120
                            );
                        } else {
                            textView.setHorizontallyScrolling(true);
                            lp.width = Math.max(MIN_BOX_WIDTH, finalWidth);
                            lp.height = Math.max(
                                    MIN_BOX_HEIGHT,
                                    textView.getLineCount() * textView.getLineHeight() + 120
                            );
                        }
                        setLayoutParams(lp);
                    }
                });
            }
        };
        textView.addTextChangedListener(resizeWatcher);

        // Focus and select-all are repeated after the pending UI work, once the focusable changes
        // above have taken effect.
        textView.post(() -> {
            textView.requestFocus();
            textView.selectAll();
        });

        // SHOW_IMPLICIT only asks for the soft keyboard; the system may still decline to show it.
        android.view.inputmethod.InputMethodManager imm =
                (android.view.inputmethod.InputMethodManager)
                        getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.showSoftInput(textView, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
        }
    }


    /**
     * Stops auto-resize, makes the text unfocusable, turns off horizontal scrolling so long lines
     * wrap, hides the done icon and the keyboard, then clears the frame's own focus 80 ms later.
     */
    public void finishEditing() {
        editing = false;
        textView.removeTextChangedListener(resizeWatcher);

        textView.setFocusable(false);
        textView.setFocusableInTouchMode(false);
        textView.clearFocus();
        textView.setHorizontallyScrolling(false);
        textView.setSingleLine(false);
        doneIcon.setVisibility(GONE);

        android.view.inputmethod.InputMethodManager imm =
                (android.view.inputmethod.InputMethodManager)
                        getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.hideSoftInputFromWindow(textView.getWindowToken(), 0);
        }

        postDelayed(() -> {
            clearFocus();
        }, 80);
    }

    /**
     * Any editor action, such as the keyboard's done key, runs onDone. Returning false leaves the
     * EditText's default handling of the action in place.
     */
    public void setOnEditorActionListener(final Runnable onDone) {
        textView.setOnEditorActionListener((v, actionId, event) -> {
            if (onDone != null) onDone.run();
            return false;
        });
    }

    public void setPageIndex(int pageIndex) {

        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {

        return pageIndex;
    }

    /**
     * Only clears the text focus; unlike finishEditing, it leaves the editing flag, the done icon,
     * the watcher and the focusable state as they are.
     */
    public void stopEditing() {

        textView.clearFocus();
    }

    /**
     * While editing, this also fires the resize watcher, which can change the box size.
     */
    public void setText(String text) {
        textView.setText(text);
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setTextColorValue(int color) {
        this.textColor = color;
        textView.setTextColor(color);
    }

    public int getTextColorValue() {
        return textColor;
    }

    public float getTextSizeValue() {
        return textSize;
    }

    /**
     * Stored value and view size use the same unit, scaled pixels.
     */
    public void setTextSizeValue(float size) {
        this.textSize = size;
        textView.setTextSize(size);
    }

    public interface DeleteListener {
        void onDelete(DraggableTextAnnotationView view);
    }

    public void setDeleteListener(DeleteListener listener) {
        this.deleteListener = listener;
    }

    public float getTextRotation() {

        return currentRotation;
    }

    public void setEditListener(EditListener editListener) {
        this.editListener = editListener;
    }

    /**
     * Returns the text as laid out, so each wrapped segment is its own entry, trimmed, with blank
     * lines dropped. Example: "Hello world" wrapped after "Hello " gives ["Hello", "world"].
     * Before the first layout, the whole text comes back as one entry.
     */
    public List<String> getVisibleTextLines() {
        List<String> lines = new ArrayList<>();

        Layout layout = textView.getLayout();
        if (layout == null) {
            lines.add(getText());
            return lines;
        }

        String fullText = textView.getText().toString();

        for (int i = 0; i < layout.getLineCount(); i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);

            String lineText = fullText
                    .substring(start, end)
                    .trim();

            if (!lineText.isEmpty()) {
                lines.add(lineText);
            }
        }

        return lines;
    }


    /**
     * Updates the field too, so the next rotate-handle drag starts from this angle.
     */
    public void setTextRotation(float rotation) {
        currentRotation = rotation;
        setRotation(rotation);
    }

    public void setBold(boolean value) {
        bold = value;
        updateTypeface();
    }

    public void setItalic(boolean value) {
        italic = value;
        updateTypeface();
    }

    /**
     * Sets or clears only the underline bit, keeping the other paint flags.
     */
    public void setUnderline(boolean value) {
        underline = value;

        if (underline) {
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            textView.setPaintFlags(textView.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }
    }

    /**
     * Maps the two flags to a style: both give BOLD_ITALIC, one gives BOLD or ITALIC, and none
     * gives NORMAL. The base family is always Typeface.DEFAULT.
     */
    private void updateTypeface() {

        int style = Typeface.NORMAL;

        if (bold && italic) {
            style = Typeface.BOLD_ITALIC;
        } else if (bold) {
            style = Typeface.BOLD;
        } else if (italic) {
            style = Typeface.ITALIC;
        }

        textView.setTypeface(Typeface.DEFAULT, style);
    }

    /**
     * Screen coordinates come from getLocationOnScreen, so the result follows where the text field
     * is actually drawn, plus its left padding.
     */
    public float getTextContentScreenX() {

        int[] location = new int[2];

        textView.getLocationOnScreen(location);

        return location[0] + textView.getPaddingLeft();
    }

    public float getTextContentScreenCenterY() {

        int[] location = new int[2];

        textView.getLocationOnScreen(location);

        return location[1] + (textView.getHeight() / 2f);
    }

    public void setTextAlignmentValue(int gravity) {

        textAlignment = gravity;

        textView.setGravity(gravity);
    }

    public int getTextAlignmentValue() {

        return textAlignment;
    }

    /**
     * The text field fills dragArea, so dragArea's screen left plus the text's left padding gives
     * the screen x where the text content starts.
     */
    public float getTextBoxScreenLeft() {

        int[] location = new int[2];

        dragArea.getLocationOnScreen(location);

        return location[0] + textView.getPaddingLeft();
    }

    public float getTextBoxScreenCenterY() {

        int[] location = new int[2];

        dragArea.getLocationOnScreen(location);

        return location[1] + (dragArea.getHeight() / 2f);
    }

    /**
     * Example: a 620 px dragArea minus 32 px of padding on each side gives 556.
     */
    public float getTextBoxContentWidth() {

        return dragArea.getWidth()
                - textView.getPaddingLeft()
                - textView.getPaddingRight();
    }

    public void setSnapGuideListener(
            SnapGuideListener listener
    ) {

        this.snapGuideListener = listener;
    }

    public boolean isLocked() {
        return locked;
    }

    /**
     * Only the flag and the lock icon change; the drag, resize, rotate and startEditing paths
     * check the flag when they run.
     */
    public void setLocked(boolean locked) {

        this.locked = locked;

        if (lockIcon != null) {

            if (locked) {
                lockIcon.setImageResource(R.drawable.ic_lock);
            } else {

                lockIcon.setImageResource(R.drawable.ic_unlock);
            }
        }
    }

    /**
     * Screen rectangle of the bordered inner frame, without rotation applied to its size.
     */
    public RectF getDragAreaScreenRect() {

        int[] location = new int[2];

        dragArea.getLocationOnScreen(location);

        return new RectF(

                location[0],

                location[1],

                location[0] + dragArea.getWidth(),

                location[1] + dragArea.getHeight()
        );
    }

    /**
     * Returns null before the inner frame has a size. Otherwise it clears the selection look so
     * the stroke is gone, draws only dragArea (the text on a transparent ARGB_8888 background),
     * then restores the earlier state.
     */
    public Bitmap createExportBitmap() {

        if (dragArea.getWidth() <= 0
                || dragArea.getHeight() <= 0) {

            return null;
        }

        boolean wasSelected = selected;
        boolean wasEditing = editing;

        setSelectedState(false);

        if (doneIcon != null) {

            doneIcon.setVisibility(GONE);
        }

        Bitmap bitmap = Bitmap.createBitmap(
                dragArea.getWidth(),
                dragArea.getHeight(),
                Bitmap.Config.ARGB_8888
        );

        Canvas canvas = new Canvas(bitmap);

        dragArea.draw(canvas);

        // setSelectedState never shows the done icon, so the icon is shown again here only if the
        // box was editing.
        setSelectedState(wasSelected);

        if (wasEditing && doneIcon != null) {

            doneIcon.setVisibility(VISIBLE);
        }

        return bitmap;
    }
}
