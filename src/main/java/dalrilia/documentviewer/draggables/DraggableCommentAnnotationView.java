/*
 * A draggable comment marker built as a FrameLayout with three children: an info icon filling the
 * view, a small badge dot at the bottom-left, and a delete button at the top-right that removes
 * the view from its parent. The badge dot is shown only while the stored comment text is
 * non-blank. A touch listener drags the view using raw screen coordinates once the finger passes a
 * small threshold. A touch that ends without dragging opens an AlertDialog to edit the text.
 * Callers can read the page index, the text, a bitmap snapshot and the on-screen position.
 */
package dalrilia.documentviewer.draggables;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public class DraggableCommentAnnotationView extends FrameLayout {

    private ImageView commentIcon;
    private ImageView deleteIcon;
    private View badgeDot;

    private int pageIndex = 0;
    private String commentText = "";

    public DraggableCommentAnnotationView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {

        // Clipping is turned off so the delete button, which negative margins push past the view's
        // edges, still draws outside the bounds.
        setClipChildren(false);
        setClipToPadding(false);

        /* ================= COMMENT ICON ================= */
        commentIcon = new ImageView(context);
        commentIcon.setImageResource(android.R.drawable.ic_dialog_info);
        commentIcon.setBackgroundColor(Color.parseColor("#FFC107"));
        commentIcon.setPadding(10, 10, 10, 10);

        addView(commentIcon, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        ));

        /* ================= BADGE DOT ================= */
        badgeDot = new View(context);
        badgeDot.setBackgroundColor(Color.RED);
        badgeDot.setVisibility(GONE);// hidden initially

        // Child sizes and margins here are raw pixels, not density-independent units.
        LayoutParams dotParams = new LayoutParams(16, 16);
        dotParams.gravity = Gravity.BOTTOM | Gravity.START;
        dotParams.setMargins(0, 4, 4, 0);

        addView(badgeDot, dotParams);

        /* ================= DELETE ICON ================= */
        deleteIcon = new ImageView(context);
        deleteIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        deleteIcon.setBackgroundColor(Color.parseColor("#1976D2"));
        deleteIcon.setPadding(6, 6, 6, 6);

        LayoutParams deleteParams = new LayoutParams(36, 36);
        deleteParams.gravity = Gravity.TOP | Gravity.END;
        // Margins of -14 shift the 36-pixel delete button up and right so that it straddles the
        // corner.
        deleteParams.setMargins(0, -14, -14, 0);

        addView(deleteIcon, deleteParams);

        deleteIcon.setOnClickListener(v -> {
            // When the view is not attached to a ViewGroup, the click does nothing.
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
        });

        /* ================= EDIT COMMENT ================= */
        setOnClickListener(v -> editComment());

        setOnTouchListener(new OnTouchListener() {
            // dX/dY store the offset between the view's position and the finger's raw position at
            // touch-down, so the grabbed point stays under the finger during a drag.
            float dX, dY, downX, downY;
            boolean moved = false;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                float x = e.getRawX();
                float y = e.getRawY();

                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Toast.makeText(getContext(), "Comment touched", Toast.LENGTH_SHORT).show();
                        // Example: with the view at x=100 and the finger at raw x=250, dX=-150; a
                        // move to raw x=300 then places the view at 150.
                        dX = getX() - x;
                        dY = getY() - y;
                        downX = x;
                        downY = y;
                        moved = false;
                        bringToFront();
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        // Movement applies only while the finger is more than 18 pixels from the
                        // down point, measured as x distance plus y distance; 10 right and 9 down
                        // (19) moves the view.
                        if (Math.abs(x - downX) + Math.abs(y - downY) > 18) {
                            moved = true;
                            setX(x + dX);
                            setY(y + dY);
                        }
                        return true;

                    case MotionEvent.ACTION_UP:
                        // Only a touch that never crossed the drag threshold counts as a tap.
                        if (!moved) editComment();
                        return true;
                }
                // Other actions, such as cancel, are also consumed.
                return true;
            }
        });
    }

    /* ================= EDIT COMMENT METHOD ================= */
    public void editComment() {

        // The dialog starts with the current text, and changes apply only on Save. Cancel leaves
        // the text and the badge unchanged.
        EditText input = new EditText(getContext());
        input.setText(commentText);
        input.setMinLines(3);

        new AlertDialog.Builder(getContext())
                .setTitle("Comment")
                .setView(input)
                .setPositiveButton("Save", (dialog, w) -> {
                    // The text is stored untrimmed, but badge visibility uses the trimmed form, so
                    // a whitespace-only comment keeps the dot hidden.
                    commentText = input.getText().toString();

                    // show red dot when comment exists
                    badgeDot.setVisibility(
                            commentText.trim().isEmpty() ? GONE : VISIBLE
                    );
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    /* ================= GETTERS / SETTERS ================= */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public String getCommentText() {
        return commentText;
    }

    public Bitmap getCommentBitmap() {
        // Renders the whole view, including whichever icon, dot and delete button are visible,
        // through the drawing cache, then switches the cache off again.
        setDrawingCacheEnabled(true);
        buildDrawingCache();
        Bitmap bmp = Bitmap.createBitmap(getDrawingCache());
        setDrawingCacheEnabled(false);
        return bmp;
    }

    /** Screen-space location of this comment badge. */
    public float getCommentScreenX() {
        // getLocationOnScreen gives absolute screen pixels, unlike getX, which is relative to the
        // parent.
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        return loc[0];
    }

    public float getCommentScreenY() {
        int[] loc = new int[2];
        getLocationOnScreen(loc);
        return loc[1];
    }

    public void setCommentText(String text) {

        // Normalising null to an empty string keeps commentText non-null for getCommentText and
        // for the trim below.
        if (text == null) text = "";
        commentText = text;

        // IMPORTANT: badgeDot null safety
        if (badgeDot != null) {
            // Applies the same non-blank rule as the Save handler in editComment.
            badgeDot.setVisibility(
                    text.trim().isEmpty() ? GONE : VISIBLE
            );
        }
    }
}
