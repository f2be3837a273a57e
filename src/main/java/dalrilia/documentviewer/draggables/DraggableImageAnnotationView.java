/*
 * An image annotation that can be dragged, resized and rotated. It is a padded FrameLayout whose
 * ImageView fills the content area, with four controls: lock at top-centre, delete at top-left,
 * resize at bottom-right and rotate at bottom-left. The lock flag hides the delete, resize and
 * rotate icons and blocks moving, resizing and rotating. Dragging the body moves the view within
 * its parent's bounds. Resizing rewrites the layout params, and rotating sets the view's rotation
 * from the finger's angle around its centre, stored in currentRotation. Deleting notifies the
 * DeleteListener before the view is detached.
 */
package dalrilia.documentviewer.draggables;

import dalrilia.documentviewer.R;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class DraggableImageAnnotationView extends FrameLayout {

    private ImageView imageView;
    private ImageView deleteIcon, resizeIcon, rotateIcon, lockIcon;

    private int pageIndex = 0;

    /**
     * Held in degrees and carried across separate rotate gestures, because each gesture starts
     * from this value; getImageRotation returns it.
     */
    private float currentRotation = 0f; // track rotation

    public interface DeleteListener {
        void onDelete(DraggableImageAnnotationView view);
    }

    private DeleteListener deleteListener;
    /**
     * Checked by the move, resize and rotate touch listeners; toggled through the lock icon.
     */
    private boolean locked = false;

    public boolean isLocked() {
        return locked;
    }

    /**
     * The lock icon itself stays visible so the view can be unlocked again. This method relies on
     * init having created the icons, which the constructor guarantees.
     */
    public void setLocked(boolean lock) {
        this.locked = lock;

        // hide delete, resize & rotate when locked
        deleteIcon.setVisibility(lock ? GONE : VISIBLE);
        resizeIcon.setVisibility(lock ? GONE : VISIBLE);
        rotateIcon.setVisibility(lock ? GONE : VISIBLE);

        // visual indication (red when locked, grey when unlocked)
        if (lockIcon != null) {
            lockIcon.setBackgroundColor(lock
                    ? Color.parseColor("#D32F2F")   // Locked
                    : Color.parseColor("#607D8B")); // Unlocked
        }
    }

    /** Returns the displayed image as a bitmap. */
    public Bitmap getImageBitmap() {
        // Captures only the ImageView, so the snapshot excludes the lock, delete, resize and
        // rotate controls and the surrounding padding.
        imageView.setDrawingCacheEnabled(true);
        imageView.buildDrawingCache();
        Bitmap bmp = Bitmap.createBitmap(imageView.getDrawingCache());
        imageView.setDrawingCacheEnabled(false);
        return bmp;
    }

    public DraggableImageAnnotationView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {

        setClipChildren(false);
        setClipToPadding(false);
        // The 32-pixel padding leaves room around the image for the controls. Their negative
        // margins push them partly past the edges, which still draw because clipping is disabled.
        setPadding(32, 32, 32, 32);

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.TRANSPARENT);

        addView(imageView, new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
        ));

        lockIcon = new ImageView(context);
        lockIcon.setImageResource(android.R.drawable.ic_lock_lock);
        lockIcon.setBackgroundColor(Color.parseColor("#607D8B")); // default colour
        lockIcon.setPadding(8, 8, 8, 8);

        LayoutParams lockParams = new LayoutParams(52, 52);
        lockParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        // The -18 top margin lifts the 52-pixel lock icon so that it overlaps the top edge.
        lockParams.setMargins(0, -18, 0, 0);

        addView(lockIcon, lockParams);

        lockIcon.setOnClickListener(v -> {
            setLocked(!locked);
        });

        deleteIcon = new ImageView(context);
        deleteIcon.setImageResource(R.drawable.ic_cancel);
        deleteIcon.setPadding(8, 8, 8, 8);

        LayoutParams deleteParams = new LayoutParams(52, 52);
        deleteParams.gravity = Gravity.TOP | Gravity.START;
        deleteParams.setMargins(-18, -18, 0, 0);

        addView(deleteIcon, deleteParams);

        deleteIcon.setOnClickListener(v -> {
            // The listener runs before removal, so it still sees the view attached to its parent.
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

        LayoutParams resizeParams = new LayoutParams(52, 52);
        resizeParams.gravity = Gravity.BOTTOM | Gravity.END;
        resizeParams.setMargins(0, 0, -18, -18);

        addView(resizeIcon, resizeParams);

        resizeIcon.setOnTouchListener(new OnTouchListener() {
            float startX, startY;
            int startW, startH;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                // While locked, every resize touch is consumed and ignored, including touch-down.
                if (locked) return true;
                switch (e.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = e.getRawX();
                        startY = e.getRawY();
                        // Width and height are the whole view, padding included, captured at
                        // touch-down. Each later move is measured from these starting values, not
                        // from the previous move.
                        startW = getWidth();
                        startH = getHeight();
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        if (locked) return true;
                        // Example: startW=400 and a drag of +50 gives 450, while a drag of -300
                        // gives 100, which is clamped to 160. The minimum size is 160 by 120
                        // pixels.
                        int newW = Math.max(160, startW + (int) (e.getRawX() - startX));
                        int newH = Math.max(120, startH + (int) (e.getRawY() - startY));

                        // Edits the params the parent assigned, so the parent's layout type is
                        // kept; setLayoutParams triggers a relayout at the new size.
                        ViewGroup.LayoutParams lp = getLayoutParams();
                        lp.width = newW;
                        lp.height = newH;
                        setLayoutParams(lp);
                        return true;
                }
                return true;
            }
        });

        rotateIcon = new ImageView(context);
        rotateIcon.setImageResource(R.drawable.ic_rotate);
        rotateIcon.setPadding(8, 8, 8, 8);

        LayoutParams rotateParams = new LayoutParams(64, 64);
        rotateParams.gravity = Gravity.BOTTOM | Gravity.START;
        rotateParams.setMargins(-28, 0, 0, -28);

        addView(rotateIcon, rotateParams);

        rotateIcon.setOnTouchListener(new OnTouchListener() {

            float startAngle;
            float startRotation;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                if (locked) return true;
                // The view's centre in screen coordinates is the parent's screen position plus
                // getX/getY plus half the size. Raw event coordinates are in the same space, so
                // the two can be compared.
                int[] parentLoc = new int[2];
                if (getParent() instanceof View) {
                    ((View) getParent()).getLocationOnScreen(parentLoc);
                }
                float cx = parentLoc[0] + getX() + getWidth() / 2f;
                float cy = parentLoc[1] + getY() + getHeight() / 2f;

                float dx = e.getRawX() - cx;
                float dy = e.getRawY() - cy;
                // atan2 returns a value from -180 to 180 degrees, with 0 pointing right. Because
                // screen y grows downward, increasing angles turn clockwise, which matches
                // View.setRotation.
                float angle = (float) Math.toDegrees(Math.atan2(dy, dx));

                switch (e.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        startAngle = angle;
                        startRotation = currentRotation;
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        // Example: touch-down at 10° with rotation 30, then a move to 55°, gives
                        // 75. Values are never normalised, so crossing ±180 can produce figures
                        // like -310 that render the same as 50.
                        currentRotation = startRotation + (angle - startAngle);
                        setRotation(currentRotation);
                        return true;

                    case MotionEvent.ACTION_UP:
                        return true;
                }
                return true;
            }
        });

        setOnTouchListener(new OnTouchListener() {
            float dX, dY, downX, downY;
            boolean moved = false;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                switch (e.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        // Stores the same grab offset used by the comment view, so the touched
                        // point stays under the finger.
                        dX = getX() - e.getRawX();
                        dY = getY() - e.getRawY();
                        downX = e.getRawX();
                        downY = e.getRawY();
                        moved = false;
                        // Touch-down brings the view to the front even when locked; only movement
                        // is blocked.
                        bringToFront();
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        float dist = Math.abs(e.getRawX() - downX) + Math.abs(e.getRawY() - downY);
                        if (locked) return true; // no movement if locked
                        // Moves start only beyond 18 pixels of combined x and y travel from the
                        // down point, which absorbs small jitter.
                        if (dist > 18) {
                            moved = true;

                            float newX = e.getRawX() + dX;
                            float newY = e.getRawY() + dY;

                            View parent = (View) getParent();
                            if (parent != null) {
                                // Clamps the view inside its parent. Example: a parent 1000 wide
                                // and a view 300 wide allow x from 0 to 700. If the view is wider
                                // than its parent, the max forces x to 0.
                                newX = Math.max(0, Math.min(newX, parent.getWidth() - getWidth()));
                                newY = Math.max(0, Math.min(newY, parent.getHeight() - getHeight()));
                            }

                            setX(newX);
                            setY(newY);
                        }
                        return true;

                    case MotionEvent.ACTION_UP:
                        // Unlike the comment view, lifting the finger here never opens any editor.
                        return true;
                }
                return true;
            }
        });
    }

    public void setImageUri(Uri uri) {
        // setImageURI decodes the image, and FIT_CENTER scales it to fit inside the padded area.
        imageView.setImageURI(uri);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setDeleteListener(DeleteListener listener) {
        this.deleteListener = listener;
    }

    public float getImageRotation() {
        return currentRotation;
    }

    /** Screen-space top-left of the image content (inside padding). */
    public float getImageScreenX() {
        // The ImageView sits inside the 32-pixel padding, so this position is offset from the
        // frame's own top-left.
        int[] loc = new int[2];
        imageView.getLocationOnScreen(loc);
        return loc[0];
    }

    public float getImageScreenY() {
        int[] loc = new int[2];
        imageView.getLocationOnScreen(loc);
        return loc[1];
    }

    public int getImageContentWidth() {
        // Because the ImageView matches the parent within the padding, this equals the frame width
        // minus 64; a 400-pixel frame gives 336.
        return imageView.getWidth();
    }

    public int getImageContentHeight() {
        return imageView.getHeight();
    }

}
